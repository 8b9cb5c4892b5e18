/*
 * A link overlay holds its target URI, two flags for how to open it, and resolved up-state and
 * down-state image URIs.
 */
package de.priretia.emag.foliomodel;

import java.net.URI;

public class HyperlinkOverlay extends Overlay
{
	public URI uri;
	public boolean requestNavigationConfirmation;
	public boolean openInApplication;
	public URI upStateAssetUri;
	public URI downStateAssetUri;

	public HyperlinkOverlay(String id)
	{
		super(id);
	}
}
