/*
 * Both public tracking methods collect their arguments into one LinkedHashMap, add the screen,
 * stack and custom variables through putCommonVariables, and pass the map to track, which writes
 * the event type and map as one debug line. No state is kept between calls, so the methods may be
 * called in any order.
 */
package de.priretia.emag.analytics;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records analytics events. There is no analytics server: each event is written to the log
 * (category ANALYTICS) with its variables.
 */
@Singleton
public class TrackerService {

	@Inject
	public TrackerService() {
	}

	/**
	 * Purchase keys are put first and the common keys after them; because the map keeps insertion
	 * order, the logged map reads purchaseType, productId, … transactionId, screenId, stackId,
	 * stackTitle, customVariable1 … customVariable10.
	 */
	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType,
			String productId, String folioTitle, String folioManifestId, String purchasePrice,
			String currencyCode, String transactionId, String screenId, String stackId,
			String stackTitle, String customVariable1, String customVariable2,
			String customVariable3, String customVariable4, String customVariable5,
			String customVariable6, String customVariable7, String customVariable8,
			String customVariable9, String customVariable10) {
		Map<String, Object> variables = new LinkedHashMap<String, Object>();
		// The enum is stored as is and prints through its name, e.g. SUBSCRIPTION.
		variables.put("purchaseType", purchaseType);
		variables.put("productId", productId);
		variables.put("folioTitle", folioTitle);
		variables.put("folioManifestId", folioManifestId);
		variables.put("purchasePrice", purchasePrice);
		variables.put("currencyCode", currencyCode);
		variables.put("transactionId", transactionId);
		putCommonVariables(variables, screenId, stackId, stackTitle, customVariable1,
				customVariable2, customVariable3, customVariable4, customVariable5, customVariable6,
				customVariable7, customVariable8, customVariable9, customVariable10);
		track(eventType, variables);
	}

	/**
	 * Same path as trackFolioPurchaseExtra but without purchaseType, folioTitle, currencyCode and
	 * transactionId.
	 */
	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId,
			String purchasePrice, String screenId, String stackId, String stackTitle,
			String customVariable1, String customVariable2, String customVariable3,
			String customVariable4, String customVariable5, String customVariable6,
			String customVariable7, String customVariable8, String customVariable9,
			String customVariable10) {
		Map<String, Object> variables = new LinkedHashMap<String, Object>();
		variables.put("productId", productId);
		variables.put("folioManifestId", folioManifestId);
		variables.put("purchasePrice", purchasePrice);
		putCommonVariables(variables, screenId, stackId, stackTitle, customVariable1,
				customVariable2, customVariable3, customVariable4, customVariable5, customVariable6,
				customVariable7, customVariable8, customVariable9, customVariable10);
		track(eventType, variables);
	}

	private void putCommonVariables(Map<String, Object> variables, String screenId,
			String stackId, String stackTitle, String... customVariables) {
		variables.put("screenId", screenId);
		variables.put("stackId", stackId);
		variables.put("stackTitle", stackTitle);
		// Keys count from 1, not 0: the ten arguments from either caller become customVariable1
		// through customVariable10, and an empty array adds none.
		for (int i = 0; i < customVariables.length; i++) {
			variables.put("customVariable" + (i + 1), customVariables[i]);
		}
	}

	private void track(TrackEventType eventType, Map<String, Object> variables) {
		// Null arguments are kept as entries, so the map prints them as key=null rather than
		// leaving them out.
		DpsLog.d(DpsLogCategory.ANALYTICS, "%s %s", eventType, variables);
	}
}
