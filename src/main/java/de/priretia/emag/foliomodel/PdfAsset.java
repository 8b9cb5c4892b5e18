/*
 * An asset of Folio.xml type pdf, holding only its resolved URI.
 */
package de.priretia.emag.foliomodel;

import java.net.URI;

public class PdfAsset extends Asset
{
	public PdfAsset(URI uri)
	{
		super(uri);
	}
}
