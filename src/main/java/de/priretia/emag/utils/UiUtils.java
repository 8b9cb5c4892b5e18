package de.priretia.emag.utils;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

public final class UiUtils {

	/**
	 * Converts the given dp value to the corresponding pixel value using the horizontal dpi.
	 * 
	 * @param metrics
	 *            A DisplayMetrics object.
	 * @param dp
	 *            The value in dp.
	 * @return The corresponding pixel value.
	 */
	public static int dpToPx(DisplayMetrics metrics, float dp) {
		// Uses the physical xdpi rather than the density bucket. For example, xdpi 320 and 10 dp
		// give 20 px.
		return Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
	}

	/**
	 * Converts the given sp value to the corresponding pixel value using the given DisplayMetrics object.
	 */
	public static int spToPx(DisplayMetrics metrics, float sp) {
		// scaledDensity includes the user's font scale. For example, 2.0 and 14 sp give 28 px.
		return Math.round(metrics.scaledDensity * sp);
	}

	/**
	 * Uses postInvalidateOnAnimation on API 16 and newer, postInvalidate otherwise.
	 */
	@SuppressLint("NewApi")
	public static void postInvalidateWithCompatibility(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.postInvalidateOnAnimation();
		else
			view.postInvalidate();
	}

	public static void postVisibility(final View view, final int visibility) {
		// setVisibility must run on the UI thread. From any other thread it is queued with
		// view.post.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// already at main thread, just call it.
			view.setVisibility(visibility);
		} else
			view.post(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(visibility);
				}
			});
	}

	public static boolean childViewHitTest(View view, float x, float y) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Uses screen coordinates, so x and y must be screen coordinates too. They are truncated
		// to int.
		rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect.contains((int) x, (int) y);
	}

	public static void setChildViewportRectRelativeToParentViewportRect(Rect parentViewportRect,
			Rect childViewportRect, Rect childViewportRectRelativeToParentViewport) {
		if (childViewportRectRelativeToParentViewport == null) {
			throw new IllegalArgumentException("Child Viewport should not be null");
		}
		if (childViewportRect == null) {
			childViewportRectRelativeToParentViewport.set(0, 0, 0, 0);
		} else {
			// The rect is shifted to be relative to the parent's top-left corner. For example,
			// child (50,50,150,150) in parent (40,40,100,100) gives (10,10,60,60).
			if (childViewportRectRelativeToParentViewport.setIntersect(childViewportRect, parentViewportRect)) {
				childViewportRectRelativeToParentViewport.offset(-parentViewportRect.left, -parentViewportRect.top);
			} else {
				// No intersection: use an empty rect
				childViewportRectRelativeToParentViewport.set(0, 0, 0, 0);
			}
		}
	}
}
