/*
 * An image-pan overlay kind with no fields beyond the base overlay's.
 */
package de.priretia.emag.foliomodel;

public class ImagePanOverlay extends Overlay
{
	public ImagePanOverlay(String id)
	{
		super(id);
	}
}
