package de.priretia.emag.model.vo;

import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.foliomodel.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article's Folio.xml says about it; applied to the article with Article.updateWith.
 */
public class ArticleDescriptor
{
	public boolean isTrustedContent;
	/** Left to right as shown. */
	public final List<Tile> tiles = new ArrayList<Tile>();
	public final List<Overlay> overlays = new ArrayList<Overlay>();
}
