package de.priretia.emag.model;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FolioFactory {
}
