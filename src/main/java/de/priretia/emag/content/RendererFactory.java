package de.priretia.emag.content;

import android.graphics.Bitmap;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.PdfAsset;
import de.priretia.emag.model.Article;
import de.priretia.emag.pdf.MuPdfLibrary;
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
		return rendererFor(article, asset, false);
	}

	/**
	 * Renders the PDF asset's page through the PDF library. The overlay and viewport flags choose
	 * how a device's renderer scales the page; the library here renders every page whole.
	 */
	public Renderer rendererForPdfAsset(final Article article, final PdfAsset asset, final boolean forOverlay,
			final boolean viewport)
	{
		return rendererFor(article, asset, true);
	}

	private Renderer rendererFor(final Article article, final Asset asset, final boolean pdf)
	{
		return new Renderer()
		{
			@Override
			public Bitmap render()
			{
				final File file = new File(article.getRoot().toURI().resolve(asset.uri));
				try (InputStream in = _streamFactory.createFileInputStream(file))
				{
					final Bitmap bitmap = pdf ? MuPdfLibrary.renderPage(in) : android.graphics.BitmapFactory.decodeStream(in);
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
}
