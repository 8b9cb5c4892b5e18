package de.priretia.emag;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class WebViewActivity {
}
