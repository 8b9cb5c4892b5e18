package de.priretia.emag.folioview.model;

import de.priretia.emag.foliomodel.VideoOverlay;

/**
 * What the folio view keeps of one video overlay of an article (FolioViewModel.getOverlay).
 */
public class VideoOverlayViewModel
{
	private final VideoOverlay _overlay;

	public VideoOverlayViewModel(final VideoOverlay overlay)
	{
		_overlay = overlay;
	}

	public VideoOverlay getOverlay()
	{
		return _overlay;
	}
}
