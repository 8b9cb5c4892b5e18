/*
 * Checks UiUtils' dp and sp conversions, its hit test against a view's bounds, its visibility
 * setting, and the clipping of a child viewport rectangle to its parent.
 */
package de.priretia.emag.utils;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import de.priretia.emag.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {
    @Test
    public void convertsUnits() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.xdpi = 320;
        metrics.density = 1;
        metrics.scaledDensity = 2;
        // With density 1 the 20 px can only come from xdpi: 10 dp × 320 / 160 = 20. sp follows
        // scaledDensity: 14 × 2 = 28.
        assertEquals(20, UiUtils.dpToPx(metrics, 10));
        assertEquals(28, UiUtils.spToPx(metrics, 14));
    }

    @Test
    public void hitTestsAndSetsVisibility() {
        View view = new View(MainApplication.getAppContext());
        view.layout(0, 0, 100, 50);
        assertTrue(UiUtils.childViewHitTest(view, 99.9f, 49.9f));
        // The right and bottom edges are exclusive: 99.9, 49.9 lies inside the 100 × 50 view, but
        // x = 100 does not.
        assertFalse(UiUtils.childViewHitTest(view, 100, 30));
        UiUtils.postVisibility(view, View.GONE);
        // The new visibility is in place right after postVisibility, with no looper idled.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void cutsChildViewportToParent() {
        Rect out = new Rect(1, 1, 2, 2);
        UiUtils.setChildViewportRectRelativeToParentViewportRect(new Rect(40, 40, 100, 100), new Rect(50, 50, 150, 150), out);
        // The rectangles overlap in (50,50)-(100,100), and shifting that by the first rectangle's
        // origin (40,40) gives (10,10)-(60,60).
        assertEquals(new Rect(10, 10, 60, 60), out);
        UiUtils.setChildViewportRectRelativeToParentViewportRect(new Rect(0, 0, 10, 10), new Rect(20, 20, 30, 30), out);
        // Rectangles that do not overlap leave out empty, replacing what it held before.
        assertTrue(out.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> UiUtils.setChildViewportRectRelativeToParentViewportRect(new Rect(), null, null));
    }
}
