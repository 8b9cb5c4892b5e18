/*
 * Wraps a crossfade of an image overlay's background, foreground and viewport layers so that it
 * can be handled as one overlay view, answering with the article and image overlay it was built
 * for.
 */
package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.content.CrossfadeView;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.foliomodel.ImageOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.signal.SignalFactory;

/**
 * The layers of an image overlay (thumbnail, image, PDF viewport layer) as one crossfade.
 */
public class CrossfadeOverlayView extends CrossfadeView implements IOverlayView
{
	private final Article _article;
	private final ImageOverlay _imageOverlay;

	public CrossfadeOverlayView(final Context context, final LoadPriority.ContentType contentType,
			final ImageOverlayView background, final ImageOverlayView foreground, final ImageOverlayView viewport,
			final SignalFactory signalFactory, final Article article, final ImageOverlay imageOverlay,
			final int fadeDuration)
	{
		// The layers and the fade duration go to CrossfadeView unchanged; this class only adds the
		// overlay data it reports.
		super(context, contentType, background, foreground, viewport, signalFactory, fadeDuration);
		_article = article;
		_imageOverlay = imageOverlay;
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
