package de.priretia.emag.pdf;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class MuPdfLibrary {
}
