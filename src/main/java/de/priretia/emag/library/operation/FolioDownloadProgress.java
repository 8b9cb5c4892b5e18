/*
 * Download progress for a whole folio, sized by its total bytes.
 */
package de.priretia.emag.library.operation;

public class FolioDownloadProgress extends DownloadProgress {

	public FolioDownloadProgress(long totalBytes) {
		super(totalBytes);
	}
}
