package de.priretia.emag.net;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class HttpUrlConnectionFactory {
}
