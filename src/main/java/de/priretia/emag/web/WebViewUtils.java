package de.priretia.emag.web;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class WebViewUtils {
}
