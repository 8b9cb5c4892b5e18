package de.priretia.emag.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.content.MediaPlaybackManager;
import de.priretia.emag.content.delegates.IContentLifecycle;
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
public class AudioOverlayView extends FrameLayout implements IOverlayView
{
	private final Article _article;
	private final AudioOverlay _overlay;
	private final Orientation _orientation;
	private final BackgroundExecutor _executor;
	private final ThreadUtils _threadUtils;
	private final MediaUtils _mediaUtils;
	private final MediaPlaybackManager _mediaManager;
	private final BitmapFactory _bitmapFactory;
	private final BitmapUtils _bitmapUtils;
	private final OverlayLifecycleDelegate _lifecycleDelegate;

	public AudioOverlayView(final Context context, final Article article, final AudioOverlay overlay,
			final Orientation orientation, final OverlayBindingActionService bindingService,
			final BackgroundExecutor executor, final ActivityLifecycleService activityLifecycleService,
			final ThreadUtils threadUtils, final MediaUtils mediaUtils, final MediaPlaybackManager mediaManager,
			final BitmapFactory bitmapFactory, final BitmapUtils bitmapUtils, final SignalFactory signalFactory)
	{
		super(context);

		_article = article;
		_overlay = overlay;
		_orientation = orientation;
		_executor = executor;
		_threadUtils = threadUtils;
		_mediaUtils = mediaUtils;
		_mediaManager = mediaManager;
		_bitmapFactory = bitmapFactory;
		_bitmapUtils = bitmapUtils;
		_lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, false, 0, null,
				activityLifecycleService, signalFactory);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	@Override
	public AudioOverlay getData()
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
	public AudioOverlayView getView()
	{
		return this;
	}
}
