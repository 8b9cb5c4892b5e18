/*
 * Sign-in result; -1 and null mean the value was never set.
 */
package de.priretia.emag.entitlement;

public class DirectEntitlementResponse {
	public int httpResponseCode = -1;
	public String token = null;
	public String errorCode = null;
}
