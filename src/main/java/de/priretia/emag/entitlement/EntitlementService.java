package de.priretia.emag.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;

import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.SharedPreferencesFactory;

import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in with direct entitlement and keeps the token ("entitlementTicket") and user name
 * in "EntitlementPrefs". Steps queued by an upgrade stay pending until the next successful
 * sign-in, which sends the device id; while authentication is pending the user is not signed in.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
	public static final String PREFERENCES_NAME = "EntitlementPrefs";
	public static final String TOKEN_KEY = "entitlementTicket";
	public static final String USER_NAME_KEY = "userName";
	public static final String REREGISTER_DEVICE_PENDING_KEY = "reregisterDevicePending";
	public static final String AUTHENTICATE_PENDING_KEY = "authenticatePending";

	private final SharedPreferencesFactory _sharedPreferencesFactory;
	private final DirectEntitlementService _directEntitlementService;
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

	@Inject
	public EntitlementService(SignalFactory signalFactory, SharedPreferencesFactory sharedPreferencesFactory,
			DirectEntitlementService directEntitlementService) {
		_sharedPreferencesFactory = sharedPreferencesFactory;
		_directEntitlementService = directEntitlementService;
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	@Override
	public boolean isAuthenticated() {
		return getToken() != null && !getPreferences().getBoolean(AUTHENTICATE_PENDING_KEY, false);
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	public Signal<String> getTokenChangedSignal() {
		return _tokenChangedSignal;
	}

	public String getToken() {
		return getPreferences().getString(TOKEN_KEY, null);
	}

	public String getUserName() {
		return getPreferences().getString(USER_NAME_KEY, null);
	}

	/**
	 * Signs in with the credentials; true when the server gave a token, which is then kept and
	 * settles the queued steps. A failed sign-in leaves the state as it was.
	 */
	public boolean signIn(String emailAddress, String password) throws Exception {
		DirectEntitlementResponse response = _directEntitlementService.getToken(emailAddress, password);
		if (response.httpResponseCode != HttpURLConnection.HTTP_OK || Strings.isNullOrEmpty(response.token)) {
			DpsLog.w(DpsLogCategory.ENTITLEMENT, "Sign-in failed: response code %d, error code %s",
					response.httpResponseCode, response.errorCode);
			return false;
		}

		boolean wasAuthenticated = isAuthenticated();
		getPreferences().edit()
				.putString(TOKEN_KEY, response.token)
				.putString(USER_NAME_KEY, emailAddress)
				.remove(REREGISTER_DEVICE_PENDING_KEY)
				.remove(AUTHENTICATE_PENDING_KEY)
				.commit();
		_tokenChangedSignal.dispatch(response.token);
		if (!wasAuthenticated) {
			_authenticationChangedSignal.dispatch(Boolean.TRUE);
		}
		return true;
	}

	@Override
	public void signOut() {
		boolean wasAuthenticated = isAuthenticated();
		getPreferences().edit().remove(TOKEN_KEY).remove(USER_NAME_KEY).commit();
		_tokenChangedSignal.dispatch(null);
		if (wasAuthenticated) {
			_authenticationChangedSignal.dispatch(Boolean.FALSE);
		}
	}

	/**
	 * The device must be registered again: the next sign-in does it.
	 */
	public void queueReregisterDevice() {
		getPreferences().edit().putBoolean(REREGISTER_DEVICE_PENDING_KEY, true).commit();
	}

	/**
	 * The user must sign in again; until then the user counts as signed out.
	 */
	public void queueAuthenticate() {
		boolean wasAuthenticated = isAuthenticated();
		getPreferences().edit().putBoolean(AUTHENTICATE_PENDING_KEY, true).commit();
		if (wasAuthenticated) {
			_authenticationChangedSignal.dispatch(Boolean.FALSE);
		}
	}

	private SharedPreferences getPreferences() {
		return _sharedPreferencesFactory.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
