/*
 * A webview overlay kind with no fields beyond the base overlay's.
 */
package de.priretia.emag.foliomodel;

public class WebviewOverlay extends Overlay
{
	public WebviewOverlay(String id)
	{
		super(id);
	}
}
