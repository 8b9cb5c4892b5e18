package de.priretia.emag.library.operation;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FolioPurchase {
}
