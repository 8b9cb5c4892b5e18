package de.priretia.emag.entitlement;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class EntitlementXmlParser {
}
