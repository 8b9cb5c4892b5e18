/*
 * Serves "configurationService": at initialisation it tells JavaScript the application id,
 * marketing version and viewer version. It also answers "canOpenURL" by asking
 * ExternalIntentHandler whether the parsed URI can be handled, and replies through sendUpdate with
 * the caller's callbackId.
 */
package de.priretia.emag.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import de.priretia.emag.MainApplication;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler intentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = intentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();

			json.put("path", getName());

			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			// The viewer version comes from a static value on MainApplication, not from
			// DeviceUtils.
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

			json.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// On failure, the partly built object is discarded and null is returned.
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String methodName = action.data.getString("method");
			if (methodName.equals("canOpenURL")) {
				// Both keys are required; when either is missing, getString throws and the call
				// ends in the catch with no reply.
				String url = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");

				// Present but empty values also get no reply, for example url "" with callbackId
				// "7".
				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
					JSONObject json = new JSONObject();
					JSONObject update = new JSONObject();

					// The callbackId is echoed back so the script can match the reply to its
					// request; the reply carries no path key.
					update.put("callbackId", callbackId);
					update.put("urlCanBeOpened", canUrlBeOpened(url));

					json.put("update", update);

					sendUpdate(json);
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}

		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Any exception from parsing or from the handler counts as "cannot open" and yields false.
	 */
	private boolean canUrlBeOpened(String url) {
		boolean result = false;
		try {
			Uri uri = Uri.parse(url);
			result = _externalIntentHandler.canHandleUri(uri);
		} catch(Exception ex) {}

		return result;
	}

	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;
}
