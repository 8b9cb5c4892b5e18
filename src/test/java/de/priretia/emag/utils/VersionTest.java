/*
 * Checks that Version parses strings, compares, hashes, prints in full and compact forms, and
 * survives a Java serialization round trip.
 */
package de.priretia.emag.utils;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    @Test
    public void parsesComparesPrintsAndSerializes() throws Exception {
        assertEquals(new Version(1, 2), Version.fromString("1.2.x"));
        assertEquals(new Version(), Version.fromString("x"));
        assertEquals(new Version(3, 4, 5), Version.fromString("3.4.5.6"));
        assertThrows(NullPointerException.class, () -> Version.fromString(null));

        // Parts compare as numbers, not text, so 1.10 is above 1.9.9.
        assertTrue(new Version(1, 10).compareTo(new Version(1, 9, 9)) > 0);
        assertTrue(new Version(2, 0, 1).compareTo(new Version(2, 0, 2)) < 0);
        // A version with an explicit trailing zero equals and hashes like the shorter form.
        assertEquals(new Version(31, 3).hashCode(), Version.fromString("31.3.0").hashCode());

        assertEquals("2", new Version(2, 0).toCompactString());
        assertEquals("2.1", new Version(2, 1).toCompactString());
        assertEquals("2.0.3", new Version(2, 0, 3).toCompactString());
        // toCompactString drops only trailing zero parts, while toString printed all three parts
        // for 2.0.
        assertEquals("2.0.0", new Version(2, 0).toString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Version(31, 4, 7));
        assertEquals(new Version(31, 4, 7), new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
