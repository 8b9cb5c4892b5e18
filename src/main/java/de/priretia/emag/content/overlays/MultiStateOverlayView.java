package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.delegates.IContentLifecycle;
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
public class MultiStateOverlayView extends FrameLayout implements IOverlayView
{
	/**
	 * Handed to the view by the overlay factory; nothing of it is called in this build.
	 */
	public static class PlaySlideshowTaskFactory
	{
	}

	private final Article _article;
	private final MultiStateOverlay _multiStateOverlay;
	private final PlaySlideshowTaskFactory _playSlideshowTaskFactory;
	private final ThreadUtils _threadUtils;
	private final OverlayTracker _tracker = new OverlayTracker();
	private final OverlayLifecycleDelegate _lifecycleDelegate;

	public MultiStateOverlayView(final Article article, final MultiStateOverlay multiStateOverlay,
			final IOverlayDataStore store, final Context context, final Orientation orientation,
			final OverlayFactory overlayFactory, final ActivityLifecycleService activityLifecycleService,
			final PlaySlideshowTaskFactory playSlideshowTaskFactory, final SignalFactory signalFactory,
			final ThreadUtils threadUtils, final OverlayBindingActionService bindingService)
	{
		super(context);

		_article = article;
		_multiStateOverlay = multiStateOverlay;
		_playSlideshowTaskFactory = playSlideshowTaskFactory;
		_threadUtils = threadUtils;

		_lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, false, 0, null,
				activityLifecycleService, signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
		for (final MultiStateOverlay.State state : multiStateOverlay.states)
		{
			final StateView stateView = overlayFactory.createStateView(context, article, state, store, orientation,
					_tracker);
			stateView.setVisibility(getChildCount() == 0 ? VISIBLE : INVISIBLE);
			addView(stateView);
			_lifecycleDelegate.addLayer(stateView);
		}
	}

	@Override
	public MultiStateOverlay getData()
	{
		return _multiStateOverlay;
	}

	@Override
	public Article getArticle()
	{
		return _article;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate()
	{
		return _lifecycleDelegate;
	}

	@Override
	public MultiStateOverlayView getView()
	{
		return this;
	}
}
