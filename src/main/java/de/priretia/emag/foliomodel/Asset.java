package de.priretia.emag.foliomodel;

import java.net.URI;

/**
 * A piece of article content addressed by its URI (resolved against the article's root).
 */
public class Asset
{
	public URI uri;

	public Asset(URI uri)
	{
		this.uri = uri;
	}
}
