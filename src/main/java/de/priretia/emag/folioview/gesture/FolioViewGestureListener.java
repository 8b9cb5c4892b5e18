package de.priretia.emag.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.inject.Inject;

/**
 * Receives the folio view's gestures from FolioViewGestureDetector: taps, scrolls and flings, the
 * end of each touch (onUp) and pinches. It accepts every pinch, so that the scale detector follows
 * it; the rest it leaves unhandled.
 */
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    @Inject
    public FolioViewGestureListener() {
    }

    public boolean onUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
