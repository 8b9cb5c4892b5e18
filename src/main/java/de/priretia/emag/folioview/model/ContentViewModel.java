package de.priretia.emag.folioview.model;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class ContentViewModel {
}
