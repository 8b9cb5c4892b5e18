package de.priretia.emag.image;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class BitmapPool {
}
