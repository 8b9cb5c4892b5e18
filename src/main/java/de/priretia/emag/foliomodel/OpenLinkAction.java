/*
 * An immutable link action that a button's click binding runs: the URI, plus whether to confirm
 * navigation and whether to open it in the application, filled from onClick.
 */
package de.priretia.emag.foliomodel;

import java.net.URI;

public class OpenLinkAction
{
	public final URI uri;
	public final boolean requestNavigationConfirmation;
	public final boolean openInApplication;

	public OpenLinkAction(URI uri, boolean requestNavigationConfirmation, boolean openInApplication)
	{
		this.uri = uri;
		this.requestNavigationConfirmation = requestNavigationConfirmation;
		this.openInApplication = openInApplication;
	}
}
