package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.content.ContentFrameView;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

/**
 * An overlay view that is a FrameLayout. Its lifecycle delegate is fully ready, unless the subclass
 * adds layers (then it is as ready as they are); auto-start is off unless the subclass turns it on,
 * and then the delegate's auto-start calls onAutoStart.
 */
public abstract class OverlayFrameView<T extends Overlay> extends ContentFrameView implements IOverlayView
{
	private final Article _article;
	private final T _overlay;

	protected OverlayFrameView(final Context context, final Article article, final T overlay,
			final OverlayBindingActionService bindingService, final ActivityLifecycleService activityLifecycleService,
			final SignalFactory signalFactory)
	{
		this(context, article, overlay, bindingService, false, 0, null, activityLifecycleService, signalFactory);
	}

	protected OverlayFrameView(final Context context, final Article article, final T overlay,
			final OverlayBindingActionService bindingService, final boolean autoStart, final int autoStartDelay,
			final Executor executor, final ActivityLifecycleService activityLifecycleService,
			final SignalFactory signalFactory)
	{
		super(context);

		_article = article;
		_overlay = overlay;
		_lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, autoStart, autoStartDelay, executor,
				activityLifecycleService, signalFactory)
		{
			@Override
			public void onAutoStart()
			{
				OverlayFrameView.this.onAutoStart();
			}
		};
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
	}

	/**
	 * Called by the lifecycle delegate's auto-start, off the UI thread when it has an executor.
	 */
	protected void onAutoStart()
	{
	}

	@Override
	public T getData()
	{
		return _overlay;
	}

	@Override
	public Article getArticle()
	{
		return _article;
	}
}
