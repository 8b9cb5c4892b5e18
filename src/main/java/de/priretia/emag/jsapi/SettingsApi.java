/*
 * Singleton JS API service whose own code only returns its name, settingsService.
 */
package de.priretia.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends JsApiService {

	@Inject
	SettingsApi() {
	}

	@Override
	public String getName() {
		return "settingsService";
	}
}
