package de.priretia.emag.foliomodel;

import java.net.URI;

/**
 * A bitmap image with its pixel size.
 */
public class RasterAsset extends Asset
{
	public Dimension dimension;

	public RasterAsset(URI uri, Dimension dimension)
	{
		super(uri);
		this.dimension = dimension;
	}
}
