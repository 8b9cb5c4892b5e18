package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.MainApplication;
import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.MultiStateOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;

/**
 * A multi-state overlay: one StateView per state (built through the overlay factory), of which the
 * first is shown. Ready when all states are. When the overlay auto-starts (after its delay, which
 * is waited for on the background executor) it plays its states as a slideshow.
 */
public class MultiStateOverlayView extends OverlayFrameView<MultiStateOverlay>
{
	/**
	 * Makes the task that plays a view's slideshow: it shows the states in turn, from the first,
	 * SLIDE_DURATION ms apart, and stays on the last. It runs on the UI thread.
	 */
	public static class PlaySlideshowTaskFactory
	{
		public static final int SLIDE_DURATION = 1000;

		public Runnable createPlaySlideshowTask(final MultiStateOverlayView view)
		{
			return new Runnable()
			{
				private int _state = 0;

				@Override
				public void run()
				{
					view.showState(_state);
					if (++_state < view.getChildCount())
					{
						view.postDelayed(this, SLIDE_DURATION);
					}
				}
			};
		}
	}

	private final PlaySlideshowTaskFactory _playSlideshowTaskFactory;
	private final ThreadUtils _threadUtils;

	public MultiStateOverlayView(final Article article, final MultiStateOverlay multiStateOverlay,
			final IOverlayDataStore store, final Context context, final Orientation orientation,
			final OverlayFactory overlayFactory, final ActivityLifecycleService activityLifecycleService,
			final PlaySlideshowTaskFactory playSlideshowTaskFactory, final SignalFactory signalFactory,
			final ThreadUtils threadUtils, final OverlayBindingActionService bindingService)
	{
		super(context, article, multiStateOverlay, bindingService, multiStateOverlay.autoStart,
				multiStateOverlay.autoStartDelay,
				MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class),
				activityLifecycleService, signalFactory);

		_playSlideshowTaskFactory = playSlideshowTaskFactory;
		_threadUtils = threadUtils;
		final OverlayTracker tracker = new OverlayTracker();
		for (final MultiStateOverlay.State state : multiStateOverlay.states)
		{
			final StateView stateView = overlayFactory.createStateView(context, article, state, store, orientation,
					tracker);
			stateView.setVisibility(getChildCount() == 0 ? VISIBLE : INVISIBLE);
			addView(stateView);
			_lifecycleDelegate.addLayer(stateView);
		}
	}

	/**
	 * Shows the state at the index and hides the others.
	 */
	public void showState(final int index)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onAutoStart()
	{
		_threadUtils.runOnUiThread(_playSlideshowTaskFactory.createPlaySlideshowTask(this));
	}
}
