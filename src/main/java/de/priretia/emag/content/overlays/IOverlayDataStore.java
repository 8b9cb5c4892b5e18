package de.priretia.emag.content.overlays;

/**
 * Handed through the overlay factory to the views it builds; nothing of it is called in this
 * build.
 */
public interface IOverlayDataStore
{
}
