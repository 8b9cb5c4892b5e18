package de.priretia.emag.library.operation;

import de.priretia.emag.model.Folio;

/**
 * A download of a folio's content; the folio owns it while it runs.
 */
public abstract class BaseFolioDownload<P extends DownloadProgress> extends Operation<P> {

	protected final Folio _folio;

	public BaseFolioDownload(Folio folio) {
		super(true);
		_folio = folio;
		setOwner(folio);
	}

	public Folio getFolio() {
		return _folio;
	}
}
