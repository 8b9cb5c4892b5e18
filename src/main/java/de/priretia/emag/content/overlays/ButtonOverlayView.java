package de.priretia.emag.content.overlays;

import android.content.Context;

import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.AssetView;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.RendererFactory;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.ButtonOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.BitmapUtils;
import de.priretia.emag.utils.concurrent.ThreadUtils;

/**
 * A button overlay: its normal and (while pressed) down images for the orientation, as layers. Its
 * bindings are attached by the binding service while the button is near or in view.
 */
public class ButtonOverlayView extends OverlayFrameView<ButtonOverlay>
{
	private final OverlayTracker _tracker = new OverlayTracker();
	private final AssetView _normalView;
	private final AssetView _downView;

	public ButtonOverlayView(final Article article, final ButtonOverlay buttonOverlay, final IOverlayDataStore store,
			final Context context, final Orientation orientation, final OverlayBindingActionService bindingService,
			final RendererFactory rendererFactory, final SignalFactory signalFactory, final ThreadUtils threadUtils,
			final BitmapUtils bitmapUtils)
	{
		super(context, article, buttonOverlay, bindingService, null, signalFactory);

		final boolean portrait = orientation == Orientation.PORTRAIT;
		_normalView = layerFor(portrait ? buttonOverlay.portraitNormalAsset : buttonOverlay.landscapeNormalAsset,
				rendererFactory, signalFactory);
		_downView = layerFor(portrait ? buttonOverlay.portraitDownAsset : buttonOverlay.landscapeDownAsset,
				rendererFactory, signalFactory);
		// Fully ready when it has no layer, else as ready as its layers.
		_lifecycleDelegate.addLayer(_normalView);
		_lifecycleDelegate.addLayer(_downView);
		updateStateLayers();
	}

	public OverlayTracker getTracker()
	{
		return _tracker;
	}

	@Override
	public void setPressed(final boolean pressed)
	{
		super.setPressed(pressed);
		updateStateLayers();
	}

	private AssetView layerFor(final Asset asset, final RendererFactory rendererFactory,
			final SignalFactory signalFactory)
	{
		if (asset == null)
		{
			return null;
		}
		final AssetView view = new AssetView(getContext(), asset, rendererFactory.rendererForAsset(getArticle(), asset),
				LoadPriority.ContentType.OVERLAY, signalFactory);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	private void updateStateLayers()
	{
		// The down image replaces the normal one while pressed, when there is one.
		final boolean showDown = isPressed() && _downView != null;
		if (_normalView != null)
		{
			_normalView.setVisibility(showDown ? INVISIBLE : VISIBLE);
		}
		if (_downView != null)
		{
			_downView.setVisibility(showDown ? VISIBLE : INVISIBLE);
		}
	}
}
