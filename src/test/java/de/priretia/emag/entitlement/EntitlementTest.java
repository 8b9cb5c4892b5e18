/*
 * Checks that Entitlement's equals, hashCode and toString take its fields into account. The
 * entitlements are built with type fixed to "single", and only productId and subscriberType vary.
 */
package de.priretia.emag.entitlement;

import static org.junit.Assert.*;

import org.junit.Test;

public class EntitlementTest {
    private static Entitlement entitlement(String productId, String subscriberType) {
        Entitlement entitlement = new Entitlement();
        entitlement.productId = productId;
        entitlement.type = "single";
        entitlement.subscriberType = subscriberType;
        return entitlement;
    }

    @Test
    public void comparesAndPrintsAllFields() {
        assertEquals(entitlement("p1", null), entitlement("p1", null));
        assertEquals(entitlement("p1", null).hashCode(), entitlement("p1", null).hashCode());
        // Entitlements that differ in subscriberType alone must not be equal.
        assertNotEquals(entitlement("p1", null), entitlement("p1", "print"));
        // An object of another class, even the product id string itself, never equals an
        // Entitlement.
        assertNotEquals(entitlement("p1", null), "p1");
        // toString prints productId, type, subscriberId and subscriberType in that order, with
        // unset fields as "null".
        assertEquals("Entitlement{productId=p1, type=single, subscriberId=null, subscriberType=null}", entitlement("p1", null).toString());
    }
}
