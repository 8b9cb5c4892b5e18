/*
 * An asset of Folio.xml type html, holding only its resolved URI.
 */
package de.priretia.emag.foliomodel;

import java.net.URI;

public class HtmlAsset extends Asset
{
	public HtmlAsset(URI uri)
	{
		super(uri);
	}
}
