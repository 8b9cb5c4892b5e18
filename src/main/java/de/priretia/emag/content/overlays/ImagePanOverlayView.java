package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.foliomodel.ImagePanOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;

/**
 * The view of an image-pan overlay; it has nothing to load, so it is ready at once.
 */
public class ImagePanOverlayView extends FrameLayout implements IOverlayView
{
	private final Article _article;
	private final ImagePanOverlay _overlay;
	private final Orientation _orientation;
	private final ContentLifecycleDelegate _lifecycleDelegate;

	public ImagePanOverlayView(final Context context, final Article article, final ImagePanOverlay overlay,
			final Orientation orientation, final SignalFactory signalFactory)
	{
		super(context);

		_article = article;
		_overlay = overlay;
		_orientation = orientation;
		_lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	@Override
	public ImagePanOverlay getData()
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
	public ImagePanOverlayView getView()
	{
		return this;
	}
}
