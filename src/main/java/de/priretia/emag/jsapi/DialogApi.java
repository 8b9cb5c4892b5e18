/*
 * Singleton JS API service whose own code only returns its name, dialogService.
 */
package de.priretia.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends JsApiService {

	@Inject
	DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
