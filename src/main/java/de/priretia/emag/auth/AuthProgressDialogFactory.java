package de.priretia.emag.auth;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class AuthProgressDialogFactory {
}
