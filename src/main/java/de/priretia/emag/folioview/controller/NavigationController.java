package de.priretia.emag.folioview.controller;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class NavigationController {
}
