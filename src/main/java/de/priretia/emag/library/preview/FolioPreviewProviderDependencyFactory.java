package de.priretia.emag.library.preview;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FolioPreviewProviderDependencyFactory {
}
