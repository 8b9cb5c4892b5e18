/*
 * A scrollable-frame overlay kind with no fields beyond the base overlay's.
 */
package de.priretia.emag.foliomodel;

public class ScrollableFrameOverlay extends Overlay
{
	public ScrollableFrameOverlay(String id)
	{
		super(id);
	}
}
