/*
 * Gives JavaScript the user's sign-in state under "authenticationService". getInitJson sends the
 * current state. onActivate subscribes to the provider's authentication-changed signal and, when
 * the provider is an EntitlementService, to its token-changed signal; each signal pushes a fresh
 * payload through sendUpdate. getUpdateJson builds every payload. call only handles
 * "displaySignIn".
 */
package de.priretia.emag.jsapi;

import android.app.Activity;

import de.priretia.emag.LibraryActivity;
import de.priretia.emag.MainApplication;
import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthenticationApi.java - JS API for folio authentication.
 */
@Singleton
public class AuthenticationApi extends JsApiService {

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {
		// Handlers are kept in fields so the signals stay linked to these exact objects.
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean data) {
				try {
					// A null path means org.json leaves the "path" key out of pushed updates.
					sendUpdate(getUpdateJson(null, data));
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

		if (_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler = new Signal.Handler<String>() {
				@Override
				public void onDispatch(String data) {
					try {
						// isAuthenticated is null here, so a token change sends only the token,
						// without the sign-in flag or user name.
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException e) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
				}
			};
			((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
		}

		// The superclass activation runs after both handlers are registered.
		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject init = null;
		try {
			// Unlike the pushed updates, the init payload names the service as its path; a
			// JSONException leaves init null.
			init = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}

		return init;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String methodName = action.data.getString("method");
			if (methodName.equals("displaySignIn")) {
				// Already signed-in users get nothing, and the sign-in screen is shown only when
				// the current activity is a LibraryActivity; other method names are ignored
				// without a log.
				if (!_authenticationProvider.isAuthenticated()) {
					final Activity currentActivity = MainApplication.getCurrentActivity();
					if (currentActivity instanceof LibraryActivity) {
						// showAuthentication is posted to the activity's UI thread instead of
						// running on the caller's thread.
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((LibraryActivity) currentActivity).showAuthentication();
							}
						});
					}
				}
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String call) throws JSONException {
		return getUpdateJson(call, null);
	}

	/**
	 * Example: a provider that is an EntitlementService with token "t" and no user name, called
	 * with call "x" and true, gives
	 * {"path":"x","update":{"isUserAuthenticated":true,"userName":"","token":"t"}}. Other
	 * providers always send an empty token.
	 */
	private JSONObject getUpdateJson(String call, Boolean isAuthenticated) throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject update = new JSONObject();

		String token = null;
		String userName = null;
		if (_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
			token = entitlementService.getToken();
			userName = entitlementService.getUserName();
		}

		json.put("path", call);

		if (isAuthenticated != null) {
			update.put("isUserAuthenticated", isAuthenticated);
			update.put("userName", (null == userName) ? "" : userName);
		}

		update.put("token", (null == token) ? "" : token);
		json.put("update", update);

		return json;
	}

	private AuthenticationProvider _authenticationProvider;
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;
}
