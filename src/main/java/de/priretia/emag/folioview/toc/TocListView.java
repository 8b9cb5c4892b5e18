package de.priretia.emag.folioview.toc;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class TocListView {
}
