package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.MainApplication;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.foliomodel.ImageSequenceOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.BitmapUtils;

import javax.inject.Inject;

/**
 * The view of an image-sequence overlay; it has nothing to load, so it is ready at once. Its
 * signal factory comes from the application graph.
 */
public class ImageSequenceOverlayView extends FrameLayout implements IOverlayView
{
	@Inject SignalFactory _signalFactory;

	private final Article _article;
	private final ImageSequenceOverlay _overlay;
	private final Orientation _orientation;
	private final BitmapUtils _bitmapUtils;
	private final OverlayLifecycleDelegate _lifecycleDelegate;

	public ImageSequenceOverlayView(final Article article, final ImageSequenceOverlay overlay, final Context context,
			final Orientation orientation, final BitmapUtils bitmapUtils,
			final ActivityLifecycleService activityLifecycleService)
	{
		super(context);
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_article = article;
		_overlay = overlay;
		_orientation = orientation;
		_bitmapUtils = bitmapUtils;
		_lifecycleDelegate = new OverlayLifecycleDelegate(this, false, 0, null, activityLifecycleService,
				_signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	@Override
	public ImageSequenceOverlay getData()
	{
		return _overlay;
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
	public ImageSequenceOverlayView getView()
	{
		return this;
	}
}
