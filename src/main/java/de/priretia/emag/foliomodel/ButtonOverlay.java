/*
 * A button overlay holds its click bindings, which FolioXmlReader fills from onClick elements, and
 * its normal and down-state images for each orientation.
 */
package de.priretia.emag.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ButtonOverlay extends Overlay
{
	public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
	public Asset portraitNormalAsset;
	public Asset landscapeNormalAsset;
	public Asset portraitDownAsset;
	public Asset landscapeDownAsset;

	public ButtonOverlay(String id)
	{
		super(id);
	}
}
