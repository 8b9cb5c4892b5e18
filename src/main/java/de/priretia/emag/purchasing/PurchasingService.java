package de.priretia.emag.purchasing;

/**
 * Purchases through the store the app is distributed in.
 */
public interface PurchasingService {

	/**
	 * True when the store holds a paid purchase of the product.
	 */
	boolean isPurchased(String productId);
}
