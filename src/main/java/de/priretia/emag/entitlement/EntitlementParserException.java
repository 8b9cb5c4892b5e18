/*
 * Checked wrapper that carries an entitlement parsing failure as its cause.
 */
package de.priretia.emag.entitlement;

public class EntitlementParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public EntitlementParserException(Throwable throwable) {
		super(throwable);
	}
}
