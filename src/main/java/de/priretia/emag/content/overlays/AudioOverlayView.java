/*
 * Gives an audio overlay a frame view with no children of its own, which reports itself fully
 * ready as soon as it is built, because the base class sets that state and no layer is added.
 */
package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.content.MediaPlaybackManager;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.AudioOverlay;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.BitmapUtils;
import de.priretia.emag.utils.MediaUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;

/**
 * The view of an audio overlay; it has nothing to load, so it is ready at once.
 */
public class AudioOverlayView extends OverlayFrameView<AudioOverlay>
{
	public AudioOverlayView(final Context context, final Article article, final AudioOverlay overlay,
			final Orientation orientation, final OverlayBindingActionService bindingService,
			final BackgroundExecutor executor, final ActivityLifecycleService activityLifecycleService,
			final ThreadUtils threadUtils, final MediaUtils mediaUtils, final MediaPlaybackManager mediaManager,
			final BitmapFactory bitmapFactory, final BitmapUtils bitmapUtils, final SignalFactory signalFactory)
	{
		// The short base constructor turns auto-start off, with no delay and no executor, and
		// hands the binding service and the activity lifecycle service on to the overlay lifecycle
		// delegate.
		super(context, article, overlay, bindingService, activityLifecycleService, signalFactory);
	}
}
