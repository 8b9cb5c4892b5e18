package de.priretia.emag.foliomodel;

/**
 * Base of the interactive elements laid over an article's tiles.
 */
public class Overlay
{
	public String id;
	public String contentDescriptionForAutomation;

	public Overlay(String id)
	{
		this.id = id;
	}
}
