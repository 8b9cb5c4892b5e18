package de.priretia.emag.placeholder;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class SdcardBrowserActivity {
}
