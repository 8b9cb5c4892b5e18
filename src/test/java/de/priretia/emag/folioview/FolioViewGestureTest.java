/*
 * Feeds made-up touch events to FolioActivity's gesture handling. One test builds a
 * FolioViewGestureDetector with a listener that records its calls, and checks that a down/up pair
 * gives a tap and then an up. The other dispatches a two-finger spread through the activity and
 * checks that the detector's isScaling stays true until 100 ms of looper time after the fingers
 * lift.
 */
package de.priretia.emag.folioview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;

import de.priretia.emag.folioview.gesture.FolioViewGestureDetector;
import de.priretia.emag.folioview.gesture.FolioViewGestureListener;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FolioActivity's gesture detector, as the graph builds it. */
@RunWith(RobolectricTestRunner.class)
public class FolioViewGestureTest {
    /**
     * A new activity is built for each test, because JUnit makes a new instance per method.
     */
    final FolioActivity _activity = Robolectric.buildActivity(FolioActivity.class).setup().get();

    /**
     * Every pointer is at y=400, with its x taken from the arguments. Only two pointer ids, 0 and
     * 1, exist, so at most two x values can be given.
     */
    static MotionEvent event(int action, float... xs) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 400;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state 0, x and y precision 1, device 0, edge flags 0,
        // source touchscreen and flags 0.
        return MotionEvent.obtain(now, now, action, xs.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void tapsReachListener() {
        List<String> calls = new ArrayList<>();
        FolioViewGestureDetector detector = new FolioViewGestureDetector(_activity, new FolioViewGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                calls.add("tap");
                return true;
            }

            @Override
            public boolean onUp(MotionEvent event) {
                calls.add("up");
                return false;
            }
        });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        assertTrue(detector.onTouchEvent(event(MotionEvent.ACTION_UP, 100)));
        // onSingleTapUp runs before onUp. The detector returns true even though onUp returned
        // false.
        assertEquals(List.of("tap", "up"), calls);
    }

    @Test
    public void pinchSetsScalingUntil100msAfterFingersLift() {
        // Shifting 1 into the pointer-index bits marks the second pointer as the one going down or
        // up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300));
        // The second finger goes down at x=600, 300 px from the first.
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, 300, 600));
        assertFalse(_activity._gestureDetector.isScaling());
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 800));
        // The distance grows from 300 to 600 to 900 px, which is enough to start scaling.
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 1000));
        assertTrue(_activity._gestureDetector.isScaling());
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, 100, 1000));
        _activity.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100));
        // After 99 ms of looper time the detector still reports scaling; one more millisecond ends
        // it, so scaling is cleared 100 ms after the last up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertTrue(_activity._gestureDetector.isScaling());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(_activity._gestureDetector.isScaling());
    }
}
