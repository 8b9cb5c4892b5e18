/*
 * An image-sequence overlay kind with no fields beyond the base overlay's.
 */
package de.priretia.emag.foliomodel;

public class ImageSequenceOverlay extends Overlay
{
	public ImageSequenceOverlay(String id)
	{
		super(id);
	}
}
