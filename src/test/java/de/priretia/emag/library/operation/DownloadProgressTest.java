/*
 * Tests DownloadProgress: copying values into another instance where null arguments keep the
 * source's values, equality that requires the same class, and a hash code that folds the high 32
 * bits of the total into the low bits.
 */
package de.priretia.emag.library.operation;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {
    @Test
    public void overridesIntoGivenInstanceAndCompares() {
        DownloadProgress progress = new DownloadProgress(100);
        progress.setBytesDownloaded(50);
        DownloadProgress target = new DownloadProgress(0);
        // Each non-null argument replaces the source's value and each null keeps it. The total 100
        // and validated 0 come from progress, while 70 and 30 come from the arguments.
        progress.override(target, null, 70L, 30L, null);
        assertArrayEquals(new long[] {100, 70, 30, 0}, new long[] {target.getTotalBytes(),
                target.getBytesDownloaded(), target.getBytesExtracted(), target.getBytesValidated()});
        assertNotEquals(progress, target);
        // With every argument null, target becomes a full copy of progress, so the two are equal
        // and hash alike.
        progress.override(target, null, null, null, null);
        assertEquals(progress, target);
        assertEquals(progress.hashCode(), target.hashCode());
        // An anonymous subclass with the same total is not equal, so equality also checks the
        // class.
        assertNotEquals(new DownloadProgress(1), new DownloadProgress(1) {});
        // 2^32 + 5 folds to 1 ^ 5 = 4.
        assertEquals(new DownloadProgress(4).hashCode(), new DownloadProgress((1L << 32) + 5).hashCode());
    }
}
