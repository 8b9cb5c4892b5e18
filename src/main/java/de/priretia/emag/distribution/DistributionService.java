package de.priretia.emag.distribution;

import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider of a content-viewer build. Its sign-in service is not part of this
 * build, so the user is never signed in through it.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

	@Inject
	public DistributionService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
	}

	@Override
	public boolean isAuthenticated() {
		return false;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	@Override
	public void signOut() {
	}
}
