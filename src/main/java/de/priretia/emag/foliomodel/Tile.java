package de.priretia.emag.foliomodel;

/**
 * One page of an article: its content asset and the thumbnail shown while it loads.
 */
public class Tile
{
	public Asset browseThumbnail;
	public Asset content;
}
