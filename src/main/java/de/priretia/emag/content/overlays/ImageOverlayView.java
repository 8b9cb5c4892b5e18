/*
 * Shows one asset of an image overlay through the AssetView renderer and keeps the article and
 * overlay so the view can be handed around as an overlay view. The caller chooses how the image is
 * scaled.
 */
package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.ImageView;

import de.priretia.emag.content.AssetView;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.RendererFactory;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.ImageOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;

/**
 * One image layer of an image overlay. A bitmap asset is stretched to the overlay's bounds; a
 * rendered PDF layer is centred.
 */
public class ImageOverlayView extends AssetView implements IOverlayView
{
	private final Article _article;
	private final ImageOverlay _imageOverlay;

	public ImageOverlayView(final Context context, final Article article, final ImageOverlay imageOverlay,
			final Asset asset, final Orientation orientation, final RendererFactory.Renderer renderer,
			final LoadPriority.ContentType contentType, final SignalFactory signalFactory, final boolean fillBounds)
	{
		super(context, asset, renderer, contentType, signalFactory);
		_article = article;
		_imageOverlay = imageOverlay;
		// FIT_XY stretches the image to the view's bounds even if the aspect ratios differ.
		// FIT_CENTER keeps the aspect ratio and centres the image, so a 200x100 image in a 100x100
		// view is drawn at 100x50.
		_imageView.setScaleType(fillBounds ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public ImageOverlay getData()
	{
		return _imageOverlay;
	}

	@Override
	public Article getArticle()
	{
		return _article;
	}
}
