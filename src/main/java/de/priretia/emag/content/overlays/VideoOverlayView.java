package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.VideoOverlay;
import de.priretia.emag.folioview.model.VideoOverlayViewModel;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

/**
 * The view of a video overlay, built from the folio view model's entry for it; it has nothing to
 * load, so it is ready at once.
 */
public class VideoOverlayView extends FrameLayout implements IOverlayView
{
	private final Article _article;
	private final VideoOverlayViewModel _viewModel;
	private final Orientation _orientation;
	private final OverlayLifecycleDelegate _lifecycleDelegate;

	public VideoOverlayView(final Context context, final Article article, final VideoOverlayViewModel viewModel,
			final Orientation orientation, final OverlayBindingActionService bindingService,
			final ActivityLifecycleService activityLifecycleService, final SignalFactory signalFactory)
	{
		super(context);

		_article = article;
		_viewModel = viewModel;
		_orientation = orientation;
		_lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, false, 0, null,
				activityLifecycleService, signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	@Override
	public VideoOverlay getData()
	{
		return _viewModel.getOverlay();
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
	public VideoOverlayView getView()
	{
		return this;
	}
}
