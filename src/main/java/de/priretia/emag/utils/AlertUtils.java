package de.priretia.emag.utils;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class AlertUtils {
}
