package de.priretia.emag.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import de.priretia.emag.MainApplication;
import de.priretia.emag.folioview.gesture.FolioViewGestureDetector;

import javax.inject.Inject;

/**
 * The reading activity; its touches go to the folio view's gesture detector.
 */
public class FolioActivity extends Activity
{
	@Inject FolioViewGestureDetector _gestureDetector;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		return _gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
