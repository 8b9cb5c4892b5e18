/*
 * Hands itself to the DownloadManager as its work. Injection runs after the base constructor has
 * made the folio its owner, and it must come before doWork.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.MainApplication;
import de.priretia.emag.model.Folio;

import javax.inject.Inject;

/**
 * Downloads a folio; the DownloadManager watches it while it runs.
 */
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {

	@Inject
	DownloadManager _downloadManager;

	public FolioDownload(Folio folio) {
		super(folio);
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void doWork() throws Throwable {
		_downloadManager.monitor(this);
	}
}
