package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.foliomodel.ScrollableFrameOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;

/**
 * The frame of a scrollable-frame overlay; it has nothing to load, so it is ready at once.
 */
public class ScrollableFrameOverlayView extends OverlayFrameView<ScrollableFrameOverlay>
{
	public ScrollableFrameOverlayView(final Context context, final Article article, final ScrollableFrameOverlay overlay,
			final Orientation orientation, final SignalFactory signalFactory)
	{
		super(context, article, overlay, null, null, signalFactory);
	}
}
