package de.priretia.emag.utils.factories;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class ViewFactory {
}
