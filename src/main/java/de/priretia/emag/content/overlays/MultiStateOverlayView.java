package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.MultiStateOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.concurrent.ThreadUtils;

/**
 * A multi-state overlay: one StateView per state (built through the overlay factory), of which the
 * first is shown. Ready when all states are.
 */
public class MultiStateOverlayView extends OverlayFrameView<MultiStateOverlay>
{
	/**
	 * Handed to the view by the overlay factory; nothing of it is called in this build.
	 */
	public static class PlaySlideshowTaskFactory
	{
	}

	public MultiStateOverlayView(final Article article, final MultiStateOverlay multiStateOverlay,
			final IOverlayDataStore store, final Context context, final Orientation orientation,
			final OverlayFactory overlayFactory, final ActivityLifecycleService activityLifecycleService,
			final PlaySlideshowTaskFactory playSlideshowTaskFactory, final SignalFactory signalFactory,
			final ThreadUtils threadUtils, final OverlayBindingActionService bindingService)
	{
		super(context, article, multiStateOverlay, bindingService, activityLifecycleService, signalFactory);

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
}
