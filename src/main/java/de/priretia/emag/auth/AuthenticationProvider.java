package de.priretia.emag.auth;

import de.priretia.emag.signal.Signal;

/**
 * The service that knows whether the user is signed in; the module picks it by settings.
 */
public interface AuthenticationProvider {
	boolean isAuthenticated();

	/**
	 * Fires with the new state when the user signs in or out.
	 */
	Signal<Boolean> getAuthenticationChangedSignal();

	void signOut();
}
