/*
 * Checks that the graph's TimeUtils returns a time between two System.currentTimeMillis readings
 * taken around the call, and that the graph returns the same instance on every get.
 */
package de.priretia.emag.utils;

import static org.junit.Assert.*;

import dagger.ObjectGraph;
import de.priretia.emag.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    @Test
    public void givesWallClockMillis() {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        long before = System.currentTimeMillis();
        long now = graph.get(TimeUtils.class).currentTimeMillis();
        assertTrue(before <= now && now <= System.currentTimeMillis());
        assertSame(graph.get(TimeUtils.class), graph.get(TimeUtils.class));
    }
}
