package de.priretia.emag.library;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FolioOpenController {
}
