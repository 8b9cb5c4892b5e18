/*
 * Turns one Folio.xml into an ArticleDescriptor by recursive descent over a pull parser.
 * readArticleFolioXml walks the article's children and hands each tile to readTile and each
 * overlay to readOverlay. Those call readAsset, and for multi-state overlays readOverlay calls
 * itself again. Every reader starts on its element's start tag and returns with the parser on that
 * element's end tag, so the caller's nextTag loop then sees either the next sibling or the
 * caller's own end tag. Parser and I/O errors become FolioReaderException, while a malformed URI
 * is thrown as URISyntaxException.
 */
package de.priretia.emag.foliomodel.parser;

import android.graphics.Rect;

import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.ButtonOverlay;
import de.priretia.emag.foliomodel.Dimension;
import de.priretia.emag.foliomodel.HtmlAsset;
import de.priretia.emag.foliomodel.HyperlinkOverlay;
import de.priretia.emag.foliomodel.ImageOverlay;
import de.priretia.emag.foliomodel.MultiStateOverlay;
import de.priretia.emag.foliomodel.OnEventOverlayBinding;
import de.priretia.emag.foliomodel.OpenLinkAction;
import de.priretia.emag.foliomodel.Overlay;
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
 *   &lt;overlay type="image" id="logo" portraitBounds="10,10,110,60" contentDescription="Logo"&gt;
 *     &lt;portraitAsset type="raster" href="logo.png" width="100" height="50"/&gt;
 *   &lt;/overlay&gt;
 *   &lt;overlay type="hyperlink" id="web" portraitBounds="0,0,200,50" uri="http://example.com/"
 *       requestNavigationConfirmation="false" openInApplication="true" upState="up.png" downState="down.png"/&gt;
 *   &lt;overlay type="button" id="more" landscapeBounds="0,0,80,40"&gt;
 *     &lt;landscapeNormalAsset type="raster" href="more.png" width="80" height="40"/&gt;
 *     &lt;onClick uri="http://example.com/more" openInApplication="false"/&gt;
 *   &lt;/overlay&gt;
 *   &lt;overlay type="multistate" id="show" portraitBounds="0,100,300,300" autoStart="true" autoStartDelay="500"&gt;
 *     &lt;state id="first"&gt;&lt;overlay type="image" id="first"&gt;...&lt;/overlay&gt;&lt;/state&gt;
 *   &lt;/overlay&gt;
 * &lt;/article&gt;
 * </pre>
 * An asset's type is raster (with width and height), pdf or html; its href is resolved against the
 * article's root folder. Tiles are listed in reading order; a tile's browseThumbnail may be left
 * out. Overlays are image, hyperlink, button or multistate; their bounds are "left,top,
 * right,bottom" in the article's pixels, their assets are named after the overlay's fields
 * (portraitAsset, landscapePdfThumbnail, portraitDownAsset, ...), and a button's onClick opens its
 * uri. A multi-state overlay's states hold overlays of their own.
 */
public class FolioXmlReader extends BaseXmlParser
{
	/**
	 * Injected with no arguments; the class declares no fields of its own, and each read creates
	 * its own parser.
	 */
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
			// The parser comes from BaseXmlParser's createParser; the first nextTag moves to the
			// root start tag, which must be article or parsing fails.
			XmlPullParser parser = createParser(inputStream);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "article");

			ArticleDescriptor descriptor = new ArticleDescriptor();
			// parseBoolean is true only for a case-insensitive "true", so an absent attribute
			// (null) or any other value reads as false.
			descriptor.isTrustedContent = Boolean.parseBoolean(parser.getAttributeValue(null, "trustedContent"));
			// Tiles and overlays may be mixed in any order; each list keeps its own document
			// order. The loop stops at the first end tag, which can only be article's own because
			// every child is read through to its end tag.
			while (parser.nextTag() == XmlPullParser.START_TAG)
			{
				if ("overlay".equals(parser.getName()))
				{
					descriptor.overlays.add(readOverlay(parser, root));
				}
				else
				{
					// Any child that is not an overlay must be a tile; require otherwise throws
					// XmlPullParserException, which is reported below as invalid Folio.xml.
					parser.require(XmlPullParser.START_TAG, null, "tile");
					descriptor.tiles.add(readTile(parser, root));
				}
			}
			parser.require(XmlPullParser.END_TAG, null, "article");

			if (isRightBinding)
			{
				// Example: tiles read as A, B, C become C, B, A. Only the tiles are reversed, and
				// the overlays keep document order.
				Collections.reverse(descriptor.tiles);
			}
			return descriptor;
		}
		catch (XmlPullParserException e)
		{
			// The parser's message is kept in the text, and the exception is kept as the cause.
			throw new FolioReaderException("Folio.xml is not valid: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new FolioReaderException("Folio.xml could not be read", e);
		}
		finally
		{
			// Runs on success and on every failure, including FolioReaderException and
			// URISyntaxException from the inner readers; a failed close is swallowed so it cannot
			// replace the result or the first exception.
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Each content or browseThumbnail child is read as an asset. A repeated child overwrites the
	 * earlier one, and a missing one leaves its field null.
	 */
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

	/**
	 * Builds the Overlay subclass chosen by the type attribute, then reads the common attributes,
	 * then the children.
	 */
	private Overlay readOverlay(XmlPullParser parser, File root)
			throws XmlPullParserException, IOException, FolioReaderException, URISyntaxException
	{
		String type = parser.getAttributeValue(null, "type");
		// The id is not checked; an absent id stays null and shows as "null" in error messages.
		String id = parser.getAttributeValue(null, "id");
		Overlay overlay;
		if ("image".equals(type))
		{
			overlay = new ImageOverlay(id);
		}
		else if ("hyperlink".equals(type))
		{
			HyperlinkOverlay link = new HyperlinkOverlay(id);
			// uri is required for hyperlinks: a missing one throws FolioReaderException and a
			// malformed one throws URISyntaxException. The state images are optional.
			link.uri = new URI(required(parser, "uri"));
			link.requestNavigationConfirmation = Boolean.parseBoolean(parser.getAttributeValue(null, "requestNavigationConfirmation"));
			link.openInApplication = Boolean.parseBoolean(parser.getAttributeValue(null, "openInApplication"));
			link.upStateAssetUri = assetUri(parser, root, "upState");
			link.downStateAssetUri = assetUri(parser, root, "downState");
			overlay = link;
		}
		else if ("button".equals(type))
		{
			overlay = new ButtonOverlay(id);
		}
		else if ("multistate".equals(type))
		{
			MultiStateOverlay multiState = new MultiStateOverlay(id);
			multiState.autoStart = Boolean.parseBoolean(parser.getAttributeValue(null, "autoStart"));
			// An absent delay reads as 0, while a non-integer value fails the whole read.
			multiState.autoStartDelay = readInt(parser, "autoStartDelay");
			overlay = multiState;
		}
		else
		{
			// A missing type also lands here, and the message then shows null.
			throw new FolioReaderException("overlay " + id + " has unknown type " + type);
		}
		// These are read for every type. Either bounds value is null when its attribute is absent,
		// and FolioActivity then leaves the overlay out in that orientation.
		overlay.contentDescriptionForAutomation = parser.getAttributeValue(null, "contentDescription");
		overlay.portraitBounds = readBounds(parser, "portraitBounds");
		overlay.landscapeBounds = readBounds(parser, "landscapeBounds");

		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			String name = parser.getName();
			// A state element counts only inside a multistate overlay; anywhere else it falls
			// through to readOverlayAsset and fails as unexpected.
			if (overlay instanceof MultiStateOverlay && "state".equals(name))
			{
				MultiStateOverlay.State state = new MultiStateOverlay.State(parser.getAttributeValue(null, "id"));
				// Each child of a state must be an overlay and is read recursively, so states can
				// nest multistate overlays to any depth. The loop ends on the state's end tag.
				while (parser.nextTag() == XmlPullParser.START_TAG)
				{
					parser.require(XmlPullParser.START_TAG, null, "overlay");
					state.overlays.add(readOverlay(parser, root));
				}
				((MultiStateOverlay) overlay).states.add(state);
			}
			else if (overlay instanceof ButtonOverlay && "onClick".equals(name))
			{
				// Each onClick adds one more binding. Its uri is required, and both flags default
				// to false when absent.
				OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
				binding.action = new OpenLinkAction(new URI(required(parser, "uri")),
						Boolean.parseBoolean(parser.getAttributeValue(null, "requestNavigationConfirmation")),
						Boolean.parseBoolean(parser.getAttributeValue(null, "openInApplication")));
				((ButtonOverlay) overlay).bindings.add(binding);
				// Moves from onClick's start tag to its end tag so the outer nextTag reaches the
				// next sibling; onClick is expected to have no child elements.
				parser.nextTag();
			}
			else if (!readOverlayAsset(overlay, name, parser, root))
			{
				// Hyperlink and multistate overlays accept no asset children, so any child the
				// branches above do not match ends here for them.
				throw new FolioReaderException("Unexpected element " + name + " in overlay " + id);
			}
		}
		parser.require(XmlPullParser.END_TAG, null, "overlay");
		return overlay;
	}

	/**
	 * Reads the asset element into the image or button overlay's field of its name; false when the
	 * overlay has no such field.
	 */
	private boolean readOverlayAsset(Overlay overlay, String name, XmlPullParser parser, File root)
			throws XmlPullParserException, IOException, FolioReaderException, URISyntaxException
	{
		// The element name selects the field. Example: landscapePdfThumbnail fills that field of
		// an image overlay and returns true, while for a button overlay it hits the default and
		// returns false.
		if (overlay instanceof ImageOverlay)
		{
			ImageOverlay image = (ImageOverlay) overlay;
			switch (name)
			{
				case "portraitAsset": image.portraitAsset = readAsset(parser, root); return true;
				case "landscapeAsset": image.landscapeAsset = readAsset(parser, root); return true;
				case "portraitPdfThumbnail": image.portraitPdfThumbnail = readAsset(parser, root); return true;
				case "landscapePdfThumbnail": image.landscapePdfThumbnail = readAsset(parser, root); return true;
				default: return false;
			}
		}
		if (overlay instanceof ButtonOverlay)
		{
			ButtonOverlay button = (ButtonOverlay) overlay;
			switch (name)
			{
				case "portraitNormalAsset": button.portraitNormalAsset = readAsset(parser, root); return true;
				case "landscapeNormalAsset": button.landscapeNormalAsset = readAsset(parser, root); return true;
				case "portraitDownAsset": button.portraitDownAsset = readAsset(parser, root); return true;
				case "landscapeDownAsset": button.landscapeDownAsset = readAsset(parser, root); return true;
				default: return false;
			}
		}
		// Hyperlink and multistate overlays reach this line.
		return false;
	}

	/**
	 * Returns the attribute of the current element, or throws a message naming that element when
	 * the attribute is absent.
	 */
	private static String required(XmlPullParser parser, String attribute) throws FolioReaderException
	{
		String value = parser.getAttributeValue(null, attribute);
		if (value == null)
		{
			throw new FolioReaderException(parser.getName() + " has no " + attribute);
		}
		return value;
	}

	private static URI assetUri(XmlPullParser parser, File root, String attribute) throws URISyntaxException
	{
		String href = parser.getAttributeValue(null, attribute);
		// Unlike readAsset, this gives a bare URI with no type. File.toURI ends an existing
		// directory with a slash, so with root /data/art, "up.png" resolves to
		// file:/data/art/up.png; an absolute href such as an http URI is returned unchanged.
		return href == null ? null : root.toURI().resolve(new URI(href));
	}

	/**
	 * 0 when the attribute is absent.
	 */
	private static int readInt(XmlPullParser parser, String attribute) throws FolioReaderException
	{
		String value = parser.getAttributeValue(null, attribute);
		try
		{
			// Example: "500" gives 500, while "1.5" throws NumberFormatException, which is
			// reported as FolioReaderException naming the element.
			return value == null ? 0 : Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			throw new FolioReaderException(parser.getName() + " has no valid " + attribute, e);
		}
	}

	/**
	 * "left,top,right,bottom"; null when the attribute is absent.
	 */
	private static Rect readBounds(XmlPullParser parser, String attribute) throws FolioReaderException
	{
		String value = parser.getAttributeValue(null, attribute);
		if (value == null)
		{
			return null;
		}
		// split drops trailing empty parts, so "1,2,3," yields three parts and is rejected.
		String[] parts = value.split(",");
		try
		{
			if (parts.length == 4)
			{
				// Example: "10, 10, 110, 60" gives four trimmed parts and Rect(10, 10, 110, 60),
				// which is 100 wide and 50 high.
				return new Rect(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
			}
		}
		catch (NumberFormatException e)
		{
		}
		// A wrong part count and a non-integer part both reach this throw, because the empty catch
		// above lets the second case fall through.
		throw new FolioReaderException(parser.getName() + " has no valid " + attribute);
	}

	private Asset readAsset(XmlPullParser parser, File root)
			throws XmlPullParserException, IOException, FolioReaderException, URISyntaxException
	{
		// The element's own name is kept to match its end tag and to label messages.
		String name = parser.getName();
		String type = parser.getAttributeValue(null, "type");
		// href is checked before type, so an element missing both reports the missing href. It
		// resolves against root as in assetUri.
		URI uri = root.toURI().resolve(new URI(required(parser, "href")));

		Asset asset;
		if ("raster".equals(type))
		{
			try
			{
				// Raster needs both width and height: parseInt of an absent attribute (null) or a
				// non-integer throws NumberFormatException, which is caught below.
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
			// A missing type also lands here, reported as type null.
			throw new FolioReaderException(name + " has unknown type " + type);
		}
		// Asset elements are expected to be empty. nextTag must land on this element's own end
		// tag, and non-whitespace text makes nextTag throw XmlPullParserException.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, null, name);
		return asset;
	}
}
