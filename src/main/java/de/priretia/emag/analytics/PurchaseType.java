package de.priretia.emag.analytics;

/**
 * The entitlement category of a purchase.
 */
public enum PurchaseType {
	SINGLE, SUBSCRIPTION, FREE, UNKNOWN;

	/**
	 * The type whose name matches the string, ignoring case; UNKNOWN for any other string.
	 */
	public static PurchaseType fromString(String value) {
		for (PurchaseType type : values()) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}

		return UNKNOWN;
	}
}
