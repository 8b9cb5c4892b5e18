package de.priretia.emag.foliomodel.parser;

import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.Dimension;
import de.priretia.emag.foliomodel.HtmlAsset;
import de.priretia.emag.foliomodel.PdfAsset;
import de.priretia.emag.foliomodel.RasterAsset;
import de.priretia.emag.foliomodel.Tile;
import de.priretia.emag.model.vo.ArticleDescriptor;
import de.priretia.emag.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Reads an article's Folio.xml:
 * <pre>
 * &lt;article trustedContent="true"&gt;
 *   &lt;tile&gt;
 *     &lt;content type="pdf" href="page1.pdf"/&gt;
 *     &lt;browseThumbnail type="raster" href="thumb1.png" width="77" height="102"/&gt;
 *   &lt;/tile&gt;
 * &lt;/article&gt;
 * </pre>
 * An asset's type is raster (with width and height), pdf or html; its href is resolved against the
 * article's root folder. Tiles are listed in reading order.
 */
public class FolioXmlReader extends BaseXmlParser
{
	@Inject
	public FolioXmlReader()
	{
	}

	/**
	 * Closes the stream. With right binding the tiles are read from the right, so the descriptor
	 * holds them reversed (left to right as shown).
	 */
	public ArticleDescriptor readArticleFolioXml(InputStream inputStream, File root, boolean isRightBinding)
			throws FolioReaderException, URISyntaxException
	{
		try
		{
			XmlPullParser parser = createParser(inputStream);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "article");

			ArticleDescriptor descriptor = new ArticleDescriptor();
			descriptor.isTrustedContent = Boolean.parseBoolean(parser.getAttributeValue(null, "trustedContent"));
			while (parser.nextTag() == XmlPullParser.START_TAG)
			{
				parser.require(XmlPullParser.START_TAG, null, "tile");
				descriptor.tiles.add(readTile(parser, root));
			}
			parser.require(XmlPullParser.END_TAG, null, "article");

			if (isRightBinding)
			{
				Collections.reverse(descriptor.tiles);
			}
			return descriptor;
		}
		catch (XmlPullParserException e)
		{
			throw new FolioReaderException("Folio.xml is not valid: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new FolioReaderException("Folio.xml could not be read", e);
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private Tile readTile(XmlPullParser parser, File root)
			throws XmlPullParserException, IOException, FolioReaderException, URISyntaxException
	{
		Tile tile = new Tile();
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			String name = parser.getName();
			if ("content".equals(name))
			{
				tile.content = readAsset(parser, root);
			}
			else if ("browseThumbnail".equals(name))
			{
				tile.browseThumbnail = readAsset(parser, root);
			}
			else
			{
				throw new FolioReaderException("Unexpected element " + name + " in tile");
			}
		}
		parser.require(XmlPullParser.END_TAG, null, "tile");
		return tile;
	}

	private Asset readAsset(XmlPullParser parser, File root)
			throws XmlPullParserException, IOException, FolioReaderException, URISyntaxException
	{
		String name = parser.getName();
		String type = parser.getAttributeValue(null, "type");
		String href = parser.getAttributeValue(null, "href");
		if (href == null)
		{
			throw new FolioReaderException(name + " has no href");
		}
		URI uri = root.toURI().resolve(new URI(href));

		Asset asset;
		if ("raster".equals(type))
		{
			try
			{
				asset = new RasterAsset(uri, new Dimension(Integer.parseInt(parser.getAttributeValue(null, "width")),
						Integer.parseInt(parser.getAttributeValue(null, "height"))));
			}
			catch (NumberFormatException e)
			{
				throw new FolioReaderException(name + " has no valid width and height", e);
			}
		}
		else if ("pdf".equals(type))
		{
			asset = new PdfAsset(uri);
		}
		else if ("html".equals(type))
		{
			asset = new HtmlAsset(uri);
		}
		else
		{
			throw new FolioReaderException(name + " has unknown type " + type);
		}
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, null, name);
		return asset;
	}
}
