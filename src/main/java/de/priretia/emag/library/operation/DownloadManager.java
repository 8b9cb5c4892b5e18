/*
 * Controls folio downloads: trimming the queue, archive notices and monitoring.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.model.Folio;

public interface DownloadManager {
	void clearDownloadQueueExceptTop();

	void informOfArchive(Folio folio);
	
	void monitor(BaseFolioDownload<?> download);

}
