package de.priretia.emag.library.operation;

import de.priretia.emag.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * Updates the library; LibraryModel owns it while it runs, and LibraryViewModel refreshes once it
 * ends without error.
 */
public class LibraryUpdate extends Operation<Void> {

	@Inject
	public LibraryUpdate(LibraryModel libraryModel) {
		super(true);
		setOwner(libraryModel);
	}

	@Override
	public void doWork() throws Throwable {
		// The app has no folio list source to fetch from: folios are put into LibraryModel
		// directly, so the update only marks the library as changed.
	}
}
