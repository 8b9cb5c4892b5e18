package de.priretia.emag.content.overlays;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FullscreenCustomVideoControls {
}
