/*
 * A state-changing operation owned by its folio; its only work is to tell the injected
 * DownloadManager that the folio is archived. Injection runs in the constructor, before doWork
 * needs the manager.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.MainApplication;
import de.priretia.emag.model.Folio;

import javax.inject.Inject;

/**
 * Archives a folio; the DownloadManager drops the folio's queued downloads.
 */
public class FolioArchive extends Operation<Void> {

	@Inject
	DownloadManager _downloadManager;

	private final Folio _folio;

	public FolioArchive(Folio folio) {
		super(true);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_folio = folio;
		setOwner(folio);
	}

	@Override
	public void doWork() throws Throwable {
		_downloadManager.informOfArchive(_folio);
	}
}
