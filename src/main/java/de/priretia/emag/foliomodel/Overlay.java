package de.priretia.emag.foliomodel;

import android.graphics.Rect;

/**
 * Base of the interactive elements laid over an article's tiles, at their bounds for each
 * orientation.
 */
public class Overlay
{
	public String id;
	public String contentDescriptionForAutomation;
	public Rect portraitBounds;
	public Rect landscapeBounds;

	public Overlay(String id)
	{
		this.id = id;
	}
}
