// Stand-in: a store's billing (Google Play, Amazon, Samsung), whose libraries cannot be had here.
// PurchasingServiceFactory hands it out when the Marketplace setting names a store; it answers
// every product as unpaid.
package de.priretia.emag.purchasing;

import de.priretia.emag.library.model.Marketplace;

public class StoreBillingStandIn implements PurchasingService {
	private final Marketplace _marketplace;

	public StoreBillingStandIn(Marketplace marketplace) {
		_marketplace = marketplace;
	}

	@Override
	public boolean isPurchased(String productId) {
		return false;
	}

	@Override
	public String toString() {
		return "StoreBillingStandIn(" + _marketplace + ")";
	}
}
