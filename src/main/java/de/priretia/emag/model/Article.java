package de.priretia.emag.model;

import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.foliomodel.Tile;
import de.priretia.emag.model.vo.ArticleDescriptor;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * One article of a folio, stored in its root folder; its content is filled in from the descriptor
 * read from the folder's Folio.xml (ArticleParse).
 */
public class Article
{
	private final String _id;
	private final Folio _folio;
	private final File _root;
	private boolean _isTrustedContent;
	private List<Tile> _tiles = Collections.emptyList();
	private List<Overlay> _overlays = Collections.emptyList();

	public Article(String id, Folio folio, File root)
	{
		_id = id;
		_folio = folio;
		_root = root;
	}

	public String getId()
	{
		return _id;
	}

	public Folio getFolio()
	{
		return _folio;
	}

	public File getRoot()
	{
		return _root;
	}

	public boolean isTrustedContent()
	{
		return _isTrustedContent;
	}

	public List<Tile> getTiles()
	{
		return _tiles;
	}

	public List<Overlay> getOverlays()
	{
		return _overlays;
	}

	/**
	 * The anchor to open the article at; nothing in this build sets one.
	 */
	public String getAndResetNamedAnchor()
	{
		return null;
	}

	public void updateWith(Object key, ArticleDescriptor descriptor)
	{
		_isTrustedContent = descriptor.isTrustedContent;
		_tiles = Collections.unmodifiableList(descriptor.tiles);
		_overlays = Collections.unmodifiableList(descriptor.overlays);
	}
}
