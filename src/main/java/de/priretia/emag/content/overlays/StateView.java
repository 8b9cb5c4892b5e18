/*
 * Builds one state of a multi-state overlay by asking the overlay factory for a view for each of
 * the state's overlays. Each view is added both as a child and as a layer of the lifecycle
 * delegate, so the state's readiness follows its children.
 */
package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.ContentFrameView;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.foliomodel.MultiStateOverlay;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: the views of the state's overlays (built by the overlay
 * factory) as layers. Ready when all of them are.
 */
public class StateView extends ContentFrameView
{
	public StateView(final Context context, final Article article, final MultiStateOverlay.State state,
			final IOverlayDataStore store, final Orientation orientation, final OverlayFactory overlayFactory,
			final FolioViewUtils folioViewUtils, final ThreadUtils threadUtils, final OverlayTracker tracker,
			final SignalFactory signalFactory)
	{
		super(context);

		_lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
		// The state is set fully ready before any layer is added, so a state whose overlays yield
		// no views counts as ready; once layers are added, the delegate reports readiness from
		// them.
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
		for (final Overlay overlay : state.overlays)
		{
			final IOverlayView view = overlayFactory.contentForOverlay(context, article, overlay, store, orientation);
			// The factory can return null for an overlay; such overlays are skipped and add
			// neither a child nor a layer.
			if (view != null)
			{
				addView(view.getView());
				_lifecycleDelegate.addLayer(view);
			}
		}
	}
}
