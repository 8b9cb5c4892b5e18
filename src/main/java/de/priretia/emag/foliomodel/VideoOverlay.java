/*
 * A video overlay kind; FolioViewModel keeps one VideoOverlayViewModel for each of these.
 */
package de.priretia.emag.foliomodel;

public class VideoOverlay extends Overlay
{
	public VideoOverlay(String id)
	{
		super(id);
	}
}
