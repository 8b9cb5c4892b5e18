package de.priretia.emag.analytics;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class AnalyticsAppStartCloseMonitor {
}
