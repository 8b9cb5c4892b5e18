package de.priretia.emag.folioview.view;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class ArticleInfoView {
}
