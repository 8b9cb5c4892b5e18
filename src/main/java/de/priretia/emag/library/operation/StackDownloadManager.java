/*
 * Keeps downloads in a list whose last element is the one most recently passed to monitor. monitor
 * moves a download to the end and registers a one-shot removal handler. Archiving drops every
 * entry of a folio, and clearing keeps only the last entry. All of these, including the removal
 * handler, synchronize on the manager.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.MainApplication;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the watched downloads as a stack, the newest on top; a download leaves it when
 * OperationManager removes it.
 */
public class StackDownloadManager implements DownloadManager {

	private final List<BaseFolioDownload<?>> _downloads = new ArrayList<BaseFolioDownload<?>>();

	public StackDownloadManager(MainApplication application) {
	}

	@Override
	public synchronized void clearDownloadQueueExceptTop() {
		// With fewer than two entries nothing lies below the top; e.g. A, B, C leaves only C.
		if (_downloads.size() > 1) {
			_downloads.subList(0, _downloads.size() - 1).clear();
		}
	}

	@Override
	public synchronized void informOfArchive(Folio folio) {
		Iterator<BaseFolioDownload<?>> iterator = _downloads.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getFolio() == folio) {
				iterator.remove();
			}
		}
	}

	@Override
	public synchronized void monitor(BaseFolioDownload<?> download) {
		// Removing first keeps a download that is monitored again from appearing twice, and moves
		// it to the top.
		_downloads.remove(download);
		_downloads.add(download);
		watch(download);
	}

	private <P extends DownloadProgress> void watch(final BaseFolioDownload<P> download) {
		download.getRemovedSignal().addOnce(new Signal.Handler<Operation<P>>() {
			@Override
			public void onDispatch(Operation<P> operation) {
				synchronized (StackDownloadManager.this) {
					_downloads.remove(download);
				}
			}
		});
	}
}
