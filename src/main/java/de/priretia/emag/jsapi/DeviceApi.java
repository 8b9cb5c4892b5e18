/*
 * Serves "deviceService": getInitJson sends a one-time snapshot of the device id, OS release,
 * device name, purchasing availability and network state. onActivate then subscribes to
 * NetworkUtils' network-changed signal, so every later change pushes a smaller update holding only
 * the online flag and the network type.
 */
package de.priretia.emag.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.purchasing.PurchasingServiceFactory;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.NetworkType;
import de.priretia.emag.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceApi.java - JS API for device initialization.
 */
@Singleton
public class DeviceApi extends JsApiService {

	@Inject
	DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject init = null;
		try {
			init = new JSONObject();
			JSONObject update = new JSONObject();

			init.put("path", getName());

			update.put("deviceId", _deviceUtils.getDeviceId());
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// Purchasing counts as enabled exactly when the factory returns a non-null service.
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			// The network type is taken from the current NetworkInfo, regardless of the isOnline
			// value just written.
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// the device id doubles as the Omniture visitor id
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

			init.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// A JSON failure returns null instead of a partial snapshot.
			init = null;
		}

		return init;
	}

	@Override
	public JSONObject onActivate() {
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			@Override
			public void onDispatch(NetworkInfo info) {

				JSONObject json = new JSONObject();
				JSONObject update = new JSONObject();

				// A null or disconnected info means offline and type UNKNOWN; for example, a
				// disconnected network gives {"update":{"networkType":UNKNOWN as a
				// string,"isOnline":false}}.
				boolean isOnline = (info != null && info.isConnected());
				try {
					update.put("networkType", isOnline ? NetworkType.getNetworkType(info).toString() : NetworkType.UNKNOWN.toString());
					update.put("isOnline", isOnline);
					json.put("update", update);
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}

				// Sent with no "path" key, and sent even when building the payload failed.
				sendUpdate(json);
			}
		};
		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		// The handler is registered before the superclass activation runs.
		return super.onActivate();
	}

	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
}
