/*
 * The constructor adds each non-null layer both as a child view and as a layer of one lifecycle
 * delegate, so the layers follow the content's transitions. When a layer's ready state changes,
 * the overridden onLayerReadyStateChanged calls updateReadyState instead of the default
 * least-ready rule. updateReadyState derives the content's state from foreground and background
 * only and sets the foreground's alpha to match.
 */
package de.priretia.emag.content;

import android.content.Context;

import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.signal.SignalFactory;

/**
 * Stacks a background (thumbnail), a foreground and a viewport layer (each may be null). The
 * content is fully ready once the foreground is, partially ready while only the background is;
 * the foreground fades in over the background when it gets ready.
 */
public class CrossfadeView extends ContentFrameView
{
	private static final int DEFAULT_FADE_DURATION = 300;

	private final AssetView _background;
	private final AssetView _foreground;
	private final int _fadeDuration;

	/**
	 * @param fadeDuration in ms; negative for the default
	 */
	public CrossfadeView(final Context context, final LoadPriority.ContentType contentType, final AssetView background,
			final AssetView foreground, final AssetView viewport, final SignalFactory signalFactory, final int fadeDuration)
	{
		super(context);

		_background = background;
		_foreground = foreground;
		// E.g. -1 gives 300 ms; 0 is kept and makes the fade instant.
		_fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;

		// Created before the layers are added because addLayer calls onLayerReadyStateChanged at
		// once, and updateReadyState then reads _foreground and _lifecycleDelegate.
		_lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory)
		{
			@Override
			protected void onLayerReadyStateChanged()
			{
				updateReadyState();
			}
		};

		// Later children draw on top, so the viewport covers the foreground, which covers the
		// background.
		for (final AssetView layer : new AssetView[] { background, foreground, viewport })
		{
			if (layer != null)
			{
				addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				_lifecycleDelegate.addLayer(layer);
			}
		}
		if (_foreground != null)
		{
			// Starts invisible so the first FULLY_READY fades it in rather than popping it.
			_foreground.setAlpha(0f);
		}
	}

	private void updateReadyState()
	{
		final IContentLifecycle.ReadyState foregroundState = readyStateOf(_foreground);
		final IContentLifecycle.ReadyState readyState;
		if (foregroundState == IContentLifecycle.ReadyState.FULLY_READY)
		{
			readyState = IContentLifecycle.ReadyState.FULLY_READY;
		}
		else if (readyStateOf(_background) == IContentLifecycle.ReadyState.FULLY_READY)
		{
			readyState = IContentLifecycle.ReadyState.PARTIALLY_READY;
		}
		else
		{
			readyState = IContentLifecycle.ReadyState.NOT_READY;
		}

		if (_foreground != null)
		{
			if (foregroundState == IContentLifecycle.ReadyState.FULLY_READY)
			{
				_foreground.animate().alpha(1f).setDuration(_fadeDuration);
			}
			else
			{
				// Cancel first so a running fade-in cannot raise the alpha again after it is
				// reset.
				_foreground.animate().cancel();
				_foreground.setAlpha(0f);
			}
		}
		_lifecycleDelegate.setReadyState(readyState);
	}

	private static IContentLifecycle.ReadyState readyStateOf(final AssetView layer)
	{
		// A missing layer counts as not ready, so without a foreground the content never gets
		// beyond PARTIALLY_READY.
		return layer == null ? IContentLifecycle.ReadyState.NOT_READY : layer.getLifecycleDelegate().getReadyState();
	}
}
