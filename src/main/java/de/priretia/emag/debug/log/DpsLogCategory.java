package de.priretia.emag.debug.log;

/**
 * The area a log line belongs to; its name is the android.util.Log tag.
 */
public enum DpsLogCategory {
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    HTML,
    OVERLAYS,
    JS_BRIDGE,
    UTILS,
    ENTITLEMENT,
    APPLICATION,
    PERSISTENCE,
    LIBRARY,
    ANALYTICS,
    STORAGE,
    LOGGING
}
