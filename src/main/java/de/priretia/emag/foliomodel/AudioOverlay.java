/*
 * An audio overlay kind that carries only the base overlay's id, description and bounds.
 */
package de.priretia.emag.foliomodel;

public class AudioOverlay extends Overlay
{
	public AudioOverlay(String id)
	{
		super(id);
	}
}
