/*
 * Value object for one entitlement whose equality and hash cover the same four fields, all
 * compared null-safely.
 */
package de.priretia.emag.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class Entitlement {
	public String productId = null;
	public String type = null;
	public String subscriberId = null;
	public String subscriberType = null;

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("productId", this.productId)
				.add("type", this.type)
				.add("subscriberId", this.subscriberId)
				.add("subscriberType", this.subscriberType)
				.toString();
	}

	@Override
	public int hashCode() {
		// The fields are public and mutable, so changing one after storing the object in a
		// hash-based collection changes its hash and can make it unfindable.
		return Objects.hashCode(this.productId, this.type, this.subscriberId, this.subscriberType);
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;

		// instanceof is false for null, so equals(null) returns false.
		if (o instanceof Entitlement) {
			Entitlement other = (Entitlement) o;
			equals =
					Objects.equal(this.productId, other.productId)
					&& Objects.equal(this.type, other.type)
					&& Objects.equal(this.subscriberId, other.subscriberId)
					&& Objects.equal(this.subscriberType, other.subscriberType);
		}

		return equals;
	}
}
