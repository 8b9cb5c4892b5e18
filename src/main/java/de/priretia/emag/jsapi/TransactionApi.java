/*
 * Singleton JS API service, built by injection, whose own code only returns its name,
 * transactionService.
 */
package de.priretia.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends JsApiService {

	@Inject
	TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
