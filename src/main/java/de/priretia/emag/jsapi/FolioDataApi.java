package de.priretia.emag.jsapi;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class FolioDataApi {
}
