/*
 * Extends Android's GestureDetector by passing each touch event to a scale detector first. The
 * event counts as a two-finger scale, or else goes to the standard tap and fling detection. Two
 * flags are tracked: whether a pointer is down and whether a scale happened. The scale flag is
 * cleared 100 ms after ACTION_UP, or right away on the next ACTION_DOWN. Both detectors report to
 * the same listener, which also gets onUp on every ACTION_UP.
 */
package de.priretia.emag.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for handling the gestures used by folioview,
 * including scaling via {@link FolioViewScaleGestureDetector}.
 */
@Singleton
public class FolioViewGestureDetector
        extends GestureDetector {

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; setDpsHandlingPointer can also
     * overwrite it.
     */
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    /**
     * Posted 100 ms after ACTION_UP, so isScaling keeps returning true briefly after a pinch ends.
     */
    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    // Shared so that a pending reset posted on ACTION_UP can be removed on the next ACTION_DOWN.
    private final Handler _handler = new Handler(Looper.getMainLooper());

    private FolioViewGestureListener _gestureListener;

    private FolioViewScaleGestureDetector _scaleGestureDetector;

    /**
     * Public constructor
     *
     * @param listener The listener (Observer) to notify about gestures
     */
    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);

        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        // With long press disabled, holding a finger still never reaches onLongPress.
        setIsLongpressEnabled(false);

        _gestureListener = listener;

        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        _scaleGestureDetector.onTouchEvent(event);

        // A pinch with a third finger down fails the count check and falls through to super.
        if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
            _isScaling = true;
            handled = true;
        } else {
            handled |= super.onTouchEvent(event);
        }

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            _dpsHandlingPointer = true;
            _isScaling = false;
            // Without this, touching again within 100 ms and pinching would let the old reset
            // clear _isScaling mid-pinch.
            _handler.removeCallbacks(_resetIsScaling);
        } else if (action == MotionEvent.ACTION_UP) {

            // onUp is sent even when the gesture was a scale that super never saw.
            handled |= _gestureListener.onUp(event);

            _dpsHandlingPointer = false;
            _handler.postDelayed(_resetIsScaling, 100L);

        } else if (action == MotionEvent.ACTION_CANCEL) {
            // No reset is posted here, so _isScaling holds until the next ACTION_DOWN.
            _dpsHandlingPointer = false;
        }

        return handled;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
        _dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling() {
        return _isScaling;
    }
}
