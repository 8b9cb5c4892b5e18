package de.priretia.emag.content.overlays;

import android.content.Context;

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
public class VideoOverlayView extends OverlayFrameView<VideoOverlay>
{
	public VideoOverlayView(final Context context, final Article article, final VideoOverlayViewModel viewModel,
			final Orientation orientation, final OverlayBindingActionService bindingService,
			final ActivityLifecycleService activityLifecycleService, final SignalFactory signalFactory)
	{
		super(context, article, viewModel.getOverlay(), bindingService, activityLifecycleService, signalFactory);
	}
}
