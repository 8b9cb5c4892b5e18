package de.priretia.emag.folioview.controller;

/**
 * Where a content that is near or far lies relative to the window.
 */
public enum WindowLocation
{
	LEFT, RIGHT, ABOVE, BELOW
}
