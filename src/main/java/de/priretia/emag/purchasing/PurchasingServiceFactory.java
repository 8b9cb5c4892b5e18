package de.priretia.emag.purchasing;

import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the purchasing service of the marketplace named by the "Marketplace" setting; NONE gives
 * null (purchasing is off).
 */
@Singleton
public class PurchasingServiceFactory {
	private final SettingsService _settingsService;
	private PurchasingService _purchasingService = null;

	@Inject
	public PurchasingServiceFactory(SettingsService settingsService) {
		_settingsService = settingsService;
	}

	public synchronized PurchasingService getPurchasingService() {
		Marketplace marketplace = Marketplace.valueOf(_settingsService.getString("Marketplace"));
		if (marketplace == Marketplace.NONE) {
			return null;
		}

		if (_purchasingService == null) {
			_purchasingService = new StoreBillingStandIn();
		}

		return _purchasingService;
	}
}
