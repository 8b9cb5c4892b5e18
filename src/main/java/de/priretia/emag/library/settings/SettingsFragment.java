package de.priretia.emag.library.settings;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class SettingsFragment {
}
