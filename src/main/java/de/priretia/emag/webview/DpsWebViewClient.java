package de.priretia.emag.webview;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class DpsWebViewClient {
}
