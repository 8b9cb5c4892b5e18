/*
 * Marketplaces the app can be tied to, with NONE for no marketplace.
 */
package de.priretia.emag.library.model;

public enum Marketplace {
	AMAZON, GOOGLE, SAMSUNG, NONE;
}
