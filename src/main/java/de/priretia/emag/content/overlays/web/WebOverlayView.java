/*
 * Gives a web overlay a frame holding one WebView that fills it. The WebView is created empty, no
 * page is loaded here, and the overlay reports itself fully ready at once.
 */
package de.priretia.emag.content.overlays.web;

import android.content.Context;
import android.webkit.WebView;

import de.priretia.emag.content.overlays.IOverlayDataStore;
import de.priretia.emag.content.overlays.OverlayFrameView;
import de.priretia.emag.foliomodel.WebviewOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

/**
 * Holds the WebView of a web overlay; it has nothing to load, so it is ready at once.
 */
public class WebOverlayView extends OverlayFrameView<WebviewOverlay>
{
	public WebOverlayView(final Context context, final Article article, final WebviewOverlay overlay,
			final IOverlayDataStore store, final ActivityLifecycleService activityLifecycleService,
			final SignalFactory signalFactory)
	{
		// No binding service is handed to the lifecycle delegate, and auto-start stays off.
		super(context, article, overlay, null, activityLifecycleService, signalFactory);

		addView(new WebView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
