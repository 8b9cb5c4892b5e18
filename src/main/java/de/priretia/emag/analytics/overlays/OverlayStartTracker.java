package de.priretia.emag.analytics.overlays;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class OverlayStartTracker {
}
