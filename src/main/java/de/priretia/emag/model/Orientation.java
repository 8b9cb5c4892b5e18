/*
 * Two orientations, PORTRAIT and LANDSCAPE, with no data or behavior attached.
 */
package de.priretia.emag.model;

public enum Orientation {
	PORTRAIT, LANDSCAPE
}
