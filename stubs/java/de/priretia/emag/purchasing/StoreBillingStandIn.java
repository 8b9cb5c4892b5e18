// Stand-in: a store's billing (Google Play, Amazon, Samsung), whose libraries cannot be had here.
// PurchasingServiceFactory hands it out when the Marketplace setting names a store; it answers
// every product as unpaid.
package de.priretia.emag.purchasing;

public class StoreBillingStandIn implements PurchasingService {
	@Override
	public boolean isPurchased(String productId) {
		return false;
	}
}
