package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.foliomodel.ImagePanOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;

/**
 * The view of an image-pan overlay; it has nothing to load, so it is ready at once.
 */
public class ImagePanOverlayView extends OverlayFrameView<ImagePanOverlay>
{
	public ImagePanOverlayView(final Context context, final Article article, final ImagePanOverlay overlay,
			final Orientation orientation, final SignalFactory signalFactory)
	{
		super(context, article, overlay, null, null, signalFactory);
	}
}
