package de.priretia.emag.content;

import android.graphics.Bitmap;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.PdfAsset;
import de.priretia.emag.model.Article;
import de.priretia.emag.utils.factories.StreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the renderer that turns an asset into the bitmap an AssetView shows.
 */
@Singleton
public class RendererFactory
{
	/**
	 * Renders its asset; null when it cannot.
	 */
	public interface Renderer
	{
		Bitmap render();
	}

	@Inject StreamFactory _streamFactory;

	@Inject
	public RendererFactory()
	{
	}

	/**
	 * Decodes the asset's image file, its URI resolved against the article's root.
	 */
	public Renderer rendererForAsset(final Article article, final Asset asset)
	{
		return new Renderer()
		{
			@Override
			public Bitmap render()
			{
				final File file = new File(article.getRoot().toURI().resolve(asset.uri));
				try (InputStream in = _streamFactory.createFileInputStream(file))
				{
					final Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
					if (bitmap == null)
					{
						DpsLog.w(DpsLogCategory.FOLIO_VIEW, "RendererFactory cannot decode %s", file);
					}
					return bitmap;
				}
				catch (IOException e)
				{
					DpsLog.w(DpsLogCategory.FOLIO_VIEW, e, "RendererFactory cannot read %s", file);
					return null;
				}
			}
		};
	}

	/**
	 * No PDF page renderer is part of this build: the renderer renders nothing, so PDF layers stay
	 * not ready.
	 */
	public Renderer rendererForPdfAsset(final Article article, final PdfAsset asset, final boolean forOverlay,
			final boolean viewport)
	{
		return new Renderer()
		{
			@Override
			public Bitmap render()
			{
				DpsLog.w(DpsLogCategory.FOLIO_VIEW, "RendererFactory has no PDF renderer for %s (overlay=%b, viewport=%b)",
						asset.uri, forOverlay, viewport);
				return null;
			}
		};
	}
}
