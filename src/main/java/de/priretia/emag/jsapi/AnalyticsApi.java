/*
 * Bridge service that turns analytics calls from JavaScript into TrackerService events. call reads
 * "method", "event" and the event's "variables" object from the action data. trackPurchaseStart
 * and trackPurchaseComplete both go to trackFolioPurchaseExtra and differ only in event type and
 * in whether purchasePrice is passed. trackCustomEvent maps the event's "analyticsEvent" name to
 * one of ten custom event types through getCustomEventType and then calls trackCustom. Unknown
 * methods and malformed JSON are only logged as warnings.
 */
package de.priretia.emag.jsapi;

import de.priretia.emag.analytics.PurchaseType;
import de.priretia.emag.analytics.TrackEventType;
import de.priretia.emag.analytics.TrackerService;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsApi for analytics JS APIs
 *
 * Registered under "analyticsService"; every call is forwarded to TrackerService, and nothing is
 * ever sent back to JS.
 */
@Singleton
public class AnalyticsApi extends JsApiService {

	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		return "analyticsService";
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// getString and getJSONObject throw when a key is missing, so a call without "event"
			// or "variables", for example {"method":"trackPurchaseStart"}, lands in the catch and
			// tracks nothing.
			String methodName = action.data.getString("method");
			JSONObject event = action.data.getJSONObject("event");
			JSONObject variables = event.getJSONObject("variables");

			if (methodName.equals("trackPurchaseStart")) {
				// optString returns "" for an absent key, so each missing variable reaches the
				// tracker as an empty string, never null; the price is passed as "" because no
				// price is known at purchase start.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						"", // purchasePrice
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));
			} else if (methodName.equals("trackPurchaseComplete")) {
				// Same argument order as the start event, except that purchasePrice comes from the
				// variables.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						variables.optString("purchasePrice"),
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));
			} else if (methodName.equals("trackCustomEvent")) {
				// The event name is read from the event object, not from variables; when it is
				// absent, optString gives "", which matches no custom name.
				TrackEventType tetCustomEvent = getCustomEventType(event.optString("analyticsEvent"));
				// Unrecognised names, including "", give null and are dropped silently, without
				// the warning used for unknown methods.
				if (tetCustomEvent != null) {
					_trackerService.trackCustom(tetCustomEvent,
							variables.optString("productId"),
							variables.optString("folioManifestId"),
							variables.optString("purchasePrice"),
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10"));
				}
			} else {
				// Method names are compared case-sensitively, so "TrackPurchaseStart" ends up
				// here.
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Exact, case-sensitive match on the ten names: "customEvent3" gives CUSTOM_EVENT3, while
	 * "CustomEvent3", "customEvent11" or null give null.
	 */
	private TrackEventType getCustomEventType(String eventName) {
		TrackEventType tetCustomEvent = null;
		if (eventName != null) {
			if (eventName.equals("customEvent1")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT1;
			} else if (eventName.equals("customEvent2")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT2;
			} else if (eventName.equals("customEvent3")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT3;
			} else if (eventName.equals("customEvent4")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT4;
			} else if (eventName.equals("customEvent5")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT5;
			} else if (eventName.equals("customEvent6")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT6;
			} else if (eventName.equals("customEvent7")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT7;
			} else if (eventName.equals("customEvent8")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT8;
			} else if (eventName.equals("customEvent9")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT9;
			} else if (eventName.equals("customEvent10")) {
				tetCustomEvent = TrackEventType.CUSTOM_EVENT10;
			}
		}

		return tetCustomEvent;
	}

	/**
	 * Set only by the constructor.
	 */
	TrackerService _trackerService;
}
