package de.priretia.emag.content;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.HtmlAsset;
import de.priretia.emag.jsapi.ReadingApiMediator;
import de.priretia.emag.library.HtmlLibraryView;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

/**
 * Holds the WebView that shows an HTML asset (at its named anchor, if any), with the reading bridge
 * (ReadingApiMediator) as its JavaScript interface "emagBridge". The page is loaded once the
 * content comes as close as its content type loads from and is fully ready when it has finished
 * loading; while it is loaded the WebView pauses and resumes with the activity. Trusted content
 * may reach other files and origins from its file URL.
 */
public class HtmlAssetView extends ContentFrameView
{
	private final HtmlAsset _asset;
	private final String _namedAnchor;
	private final WebView _webView;
	private final ReadingApiMediator _mediator;
	private final ActivityLifecycleService _activityLifecycleService;
	private boolean _loaded = false;

	private final Signal.Handler<Activity> _activityPausedHandler = new Signal.Handler<Activity>()
	{
		@Override
		public void onDispatch(final Activity activity)
		{
			_webView.onPause();
		}
	};

	private final Signal.Handler<Activity> _activityResumedHandler = new Signal.Handler<Activity>()
	{
		@Override
		public void onDispatch(final Activity activity)
		{
			_webView.onResume();
		}
	};

	public HtmlAssetView(final Context context, final HtmlAsset asset, final LoadPriority.ContentType contentType,
			final String namedAnchor, final boolean isTrustedContent, final SignalFactory signalFactory,
			final ActivityLifecycleService activityLifecycleService)
	{
		super(context);

		_asset = asset;
		_namedAnchor = namedAnchor;
		_activityLifecycleService = activityLifecycleService;

		_webView = new WebView(context);
		final WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAllowUniversalAccessFromFileURLs(isTrustedContent);
		_mediator = new ReadingApiMediator(_webView);
		_webView.addJavascriptInterface(_mediator, HtmlLibraryView.BRIDGE_NAME);
		_webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(final WebView view, final String url)
			{
				if (_loaded)
				{
					_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
				}
			}
		});
		addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		_lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory)
		{
			@Override
			protected void onStateChanged()
			{
				updateLoaded();
			}
		};
	}

	private void updateLoaded()
	{
		if (_lifecycleDelegate.isLoadWanted() && !_loaded)
		{
			_loaded = true;
			final String url = _namedAnchor == null ? _asset.uri.toString() : _asset.uri + "#" + _namedAnchor;
			DpsLog.v(DpsLogCategory.HTML, "HtmlAssetView loads %s", url);
			_webView.loadUrl(url);
			_activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
			_activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);
		}
		else if (!_lifecycleDelegate.isLoadWanted() && _loaded)
		{
			_loaded = false;
			_webView.loadUrl("about:blank");
			_mediator.deactivateServices();
			_activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
			_activityLifecycleService.getActivityResumedSignal().remove(_activityResumedHandler);
			_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.NOT_READY);
		}
	}
}
