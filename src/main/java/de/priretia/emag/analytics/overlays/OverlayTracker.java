package de.priretia.emag.analytics.overlays;

/**
 * The analytics tracker of one overlay view. A view whose overlay stands for another one (a button
 * built from a hyperlink) has its own tracking turned off.
 */
public class OverlayTracker
{
	private boolean _ownTrackingEnabled = true;

	public void setOwnTrackingEnabled(final boolean ownTrackingEnabled)
	{
		_ownTrackingEnabled = ownTrackingEnabled;
	}
}
