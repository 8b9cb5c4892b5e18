/*
 * Builds the view for an article tile by choosing a view type from the runtime class of the tile's
 * content asset. Raster and PDF assets become a CrossfadeView that layers an optional thumbnail
 * background under the foreground, and PDFs add a third viewport layer. HTML assets become a
 * single HtmlAssetView. All collaborators are field-injected and the constructor is empty, so they
 * are only set once members injection has run.
 */
package de.priretia.emag.content;

import android.content.Context;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.HtmlAsset;
import de.priretia.emag.foliomodel.PdfAsset;
import de.priretia.emag.foliomodel.RasterAsset;
import de.priretia.emag.foliomodel.Tile;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.model.Article;
import de.priretia.emag.pdf.PdfManager;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory
{
	@Inject BitmapFactory _bitmapFactory;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject FolioViewModel _folioViewModel;
	@Inject PdfManager _pdfManager;
	@Inject RendererFactory _rendererFactory;
	@Inject SignalFactory _signalFactory;
	@Inject ActivityLifecycleService _activityLifecycleService;

	@Inject
	public ContentFactory()
	{
	}

	/**
	 * Gives null when the tile is null or when its content is not a raster, PDF or HTML asset.
	 * Callers must handle that null result.
	 */
	public IContent contentForTile(final Article article, final Tile tile, final Context context)
	{
		IContent content = null;
		if (tile != null)
		{
			RasterAsset thumb = null;
			// Any browse thumbnail that is not a RasterAsset is treated as absent, so null reaches
			// the per-type builders.
			if (tile.browseThumbnail instanceof RasterAsset)
			{
				thumb = (RasterAsset) tile.browseThumbnail;
			}

			if (tile.content instanceof RasterAsset)
			{
				content = contentForRasterAsset(article, (RasterAsset) tile.content, thumb, context);
			}
			else if (tile.content instanceof PdfAsset)
			{
				content = contentForPdfAsset(article, (PdfAsset) tile.content, thumb, context);
			}
			else if (tile.content instanceof HtmlAsset)
			{
				content = contentForHtmlAsset(article, (HtmlAsset) tile.content, thumb, context);
			}
		}
		return content;
	}

	private CrossfadeView contentForRasterAsset(final Article article, final RasterAsset asset,
			final RasterAsset thumb, final Context context)
	{
		AssetView backgroundView = null;
		// Without a thumbnail the crossfade gets null as its background layer.
		if (thumb != null)
		{
			backgroundView = new AssetView(context, thumb,
					_rendererFactory.rendererForAsset(article, thumb), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		final AssetView foregroundView = new AssetView(context, asset, _rendererFactory.rendererForAsset(article, asset),
				LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

		// Raster tiles have no viewport layer, so that slot is null.
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView, foregroundView, null,
				_signalFactory, -1);
	}

	private CrossfadeView contentForPdfAsset(final Article article, final PdfAsset asset, final RasterAsset thumb,
			final Context context)
	{
		// The ternary keeps logging from dereferencing a missing thumbnail.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), thumb == null ? null : thumb.uri.toString());
		// Without a thumbnail the crossfade gets null as its background layer, as for raster tiles.
		AssetView backgroundView = null;
		if (thumb != null)
		{
			backgroundView = new AssetView(context, thumb, _rendererFactory.rendererForAsset(article, thumb),
					LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		// Foreground and viewport views share the same asset but get separate renderers that
		// differ only in the last flag passed to rendererForPdfAsset: false here, true for the
		// viewport.
		final AssetView foregroundView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article,
				asset, false, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		// The viewport layer has its own TILE_VIEWPORT load priority, so it is scheduled apart
		// from the foreground.
		final AssetView viewportView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset,
				false, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);

		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView, foregroundView,
				viewportView, _signalFactory, -1);
	}

	private IContent contentForHtmlAsset(final Article article, final HtmlAsset asset, final RasterAsset thumb,
			final Context context)
	{
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		// HTML tiles skip the crossfade, so the thumbnail plays no part in the result. The article
		// supplies the named anchor and the trusted-content flag.
		return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND,
				article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}
}
