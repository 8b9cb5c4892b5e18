package de.priretia.emag.foliomodel;

/**
 * Runs its action when the event of its type happens on the overlay it belongs to.
 */
public class OnEventOverlayBinding
{
	public enum Type
	{
		CLICK
	}

	public final Type type;
	public OpenLinkAction action;

	public OnEventOverlayBinding(Type type)
	{
		this.type = type;
	}
}
