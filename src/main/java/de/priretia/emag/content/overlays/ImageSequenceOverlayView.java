package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.MainApplication;
import de.priretia.emag.foliomodel.ImageSequenceOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.BitmapUtils;

/**
 * The view of an image-sequence overlay; it has nothing to load, so it is ready at once. Its
 * signal factory comes from the application graph.
 */
public class ImageSequenceOverlayView extends OverlayFrameView<ImageSequenceOverlay>
{
	public ImageSequenceOverlayView(final Article article, final ImageSequenceOverlay overlay, final Context context,
			final Orientation orientation, final BitmapUtils bitmapUtils,
			final ActivityLifecycleService activityLifecycleService)
	{
		super(context, article, overlay, null, activityLifecycleService,
				MainApplication.getApplication().getApplicationGraph().get(SignalFactory.class));
	}
}
