package de.priretia.emag.content.overlays.web;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.IOverlayDataStore;
import de.priretia.emag.content.overlays.IOverlayView;
import de.priretia.emag.content.overlays.OverlayLifecycleDelegate;
import de.priretia.emag.foliomodel.WebviewOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

/**
 * Holds the WebView of a web overlay; it has nothing to load, so it is ready at once.
 */
public class WebOverlayView extends FrameLayout implements IOverlayView
{
	private final Article _article;
	private final WebviewOverlay _overlay;
	private final IOverlayDataStore _store;
	private final WebView _webView;
	private final OverlayLifecycleDelegate _lifecycleDelegate;

	public WebOverlayView(final Context context, final Article article, final WebviewOverlay overlay,
			final IOverlayDataStore store, final ActivityLifecycleService activityLifecycleService,
			final SignalFactory signalFactory)
	{
		super(context);

		_article = article;
		_overlay = overlay;
		_store = store;
		_webView = new WebView(context);
		addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_lifecycleDelegate = new OverlayLifecycleDelegate(this, false, 0, null, activityLifecycleService,
				signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	@Override
	public WebviewOverlay getData()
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
	public WebOverlayView getView()
	{
		return this;
	}
}
