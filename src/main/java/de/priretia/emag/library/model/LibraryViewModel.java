/*
 * Keeps a filtered, sorted list of library folios for display and announces each replacement of
 * that list through a signal with a null payload. The constructor subscribes to the library
 * model's change signal and to the operation manager's add signal. A rebuild is queued on the
 * background executor when a library update or sign-out finishes without error, or when a folio
 * download or archive operation fires its removed signal. updateDisplayableFolios copies the
 * model's folios, drops those that fail the visibility and filter tests, sorts them, and stores
 * and announces the result only when it differs from the cached list.
 */
package de.priretia.emag.library.model;

import com.google.common.base.Strings;

import de.priretia.emag.MainApplication;
import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.library.operation.FolioArchive;
import de.priretia.emag.library.operation.FolioDownload;
import de.priretia.emag.library.operation.FolioDownloadProgress;
import de.priretia.emag.library.operation.LibraryUpdate;
import de.priretia.emag.library.operation.Operation;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.library.operation.SignOut;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.PropertyChange;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.RenditionUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {

	@Inject
	LibraryModel _libraryModel;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	RenditionUtils _renditionUtils;

	@Inject
	SettingsService _settingsService;

	@Inject
	OperationManager _operationManager;

	private List<Folio> _displayableFolios = null;

	private String _filterConstraint = null;

	/**
	 * Watches model property changes; when currentStateChangingOperation holds a LibraryUpdate or
	 * SignOut, registers the update-done handler once on that operation's work-done signal, so the
	 * list is rebuilt when the work ends.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				if (change.getPropertyName().equals("currentStateChangingOperation")) {
					Operation currentStateChangingOperation = _libraryModel.getCurrentStateChangingOperation();
					if (currentStateChangingOperation instanceof LibraryUpdate
							|| currentStateChangingOperation instanceof SignOut) {
						currentStateChangingOperation.getWorkDoneSignal().addOnce(_updateDoneHandler);
					}
				}
			}
		}
	};

	@Inject
	public LibraryViewModel(SignalFactory signalFactory, LibraryModel libraryModel) {
		// Fills the injected fields inside the constructor so _operationManager is already set on
		// the next line; the adapter's get also calls injectMembers after construction, which
		// assigns them again.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);
		_changedSignal = signalFactory.createSignal();

		// Subscribes on the constructor argument, while the handler itself reads the injected
		// _libraryModel field.
		libraryModel.getChangedSignal().add(_changeHandler);
	}

	/**
	 * Orders folios by date newest first, then magazine title ascending ignoring case, then folio
	 * number ascending ignoring case, then stage folios before non-stage ones; at the first three
	 * levels a null value sorts before a non-null one, and each later level is consulted only on a
	 * tie.
	 */
	public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {

		@Override
		public int compare(Folio f1, Folio f2) {

			int order;

			// sort by date desc
			Date d1 = f1.getDate();
			Date d2 = f2.getDate();

			if (d1 == null && d2 == null) {
				order = 0;
			} else if (d1 == null) {
				// A folio without a date is placed before every dated folio, so undated folios end
				// up at the top despite the descending date order.
				order = -1;
			} else if (d2 == null) {
				order = 1;
			} else {
				// compareTo ranks the later date higher, and negating it puts the later folio
				// first.
				order = -d1.compareTo(d2);
			}

			// sort by magazine title asc
			if (order == 0) {
				String title1 = f1.getMagazineTitle();
				String title2 = f2.getMagazineTitle();

				if (title1 == null && title2 == null) {
					order = 0;
				} else if (title1 == null) {
					order = -1;
				} else if (title2 == null) {
					order = 1;
				} else {
					order = title1.compareToIgnoreCase(title2);
				}

				// sort by folioNumber asc
				if (order == 0) {
					String folioNumber1 = f1.getFolioNumber();
					String folioNumber2 = f2.getFolioNumber();

					if (folioNumber1 == null && folioNumber2 == null) {
						order = 0;
					} else if (folioNumber1 == null) {
						order = -1;
					} else if (folioNumber2 == null) {
						order = 1;
					} else {
						order = folioNumber1.compareToIgnoreCase(folioNumber2);
					}

					if (order == 0) {
						Boolean stageBoolean1 = f1.isStage();
						Boolean stageBoolean2 = f2.isStage();

						// The operands are swapped so true sorts first: with f1 staged and f2 not,
						// false.compareTo(true) is negative and f1 comes first.
						order = stageBoolean2.compareTo(stageBoolean1);
					}
				}
			}
			return order;
		}
	};

	private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch(Operation<Void> operation) {
			// A failed update or sign-out leaves the displayed list as it is.
			if (operation.getThrowable() == null) {
				updateDisplayableFoliosAsync();
			}
		}
	};

	/**
	 * Runs when a download's removed signal fires, whatever the download's outcome.
	 */
	private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>() {
		@Override
		public void onDispatch(Operation<FolioDownloadProgress> operation) {
			updateDisplayableFoliosAsync();
		}
	};

	private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch(Operation<Void> operation) {
			updateDisplayableFoliosAsync();
		}
	};

	private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>() {

		@Override
		public void onDispatch(List<Operation<?>> operations) {
			// Only the first operation in the dispatched list is inspected; any further operations
			// in the same dispatch get no removal handler.
			Operation<?> operation = operations.get(0);

			if (operation != null) {
				if (operation instanceof FolioDownload) {
					((FolioDownload) operation).getRemovedSignal().add(_folioDownloadDoneHandler);
				} else if (operation instanceof FolioArchive) {
					((FolioArchive) operation).getRemovedSignal().add(_folioArchiveDoneHandler);
				}
			}
		}
	};

	private final SignalFactory.SignalImpl<Void> _changedSignal;

	public SignalFactory.SignalImpl<Void> getChangedSignal() {
		return _changedSignal;
	}

	/**
	 * Returns at once; callers learn of the new list through the changed signal once the
	 * background run finishes.
	 */
	public void updateDisplayableFoliosAsync() {
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				updateDisplayableFolios();
			}
		});
	}

	public void updateDisplayableFolios() {
		String filterConstraint = getFilterConstraint();

		// Works on a copy of the model's folio values, so removing through the iterator leaves the
		// model's map untouched.
		List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());
		Iterator<Folio> iterator = folios.iterator();

		while (iterator.hasNext()) {
			Folio folio = iterator.next();
			// In this mode only free or viewable folios stay; in the other branch a folio also
			// stays if it has an operation in progress, an entitlement type or a price. Both
			// branches also require a filter match.
			if (_settingsService.isAdobeContentViewer()) {
				if (!(folio.isFree() || folio.isViewable()) || !folioMatchesConstraint(folio, filterConstraint)) {
					iterator.remove();
				}
			} else {
				if (!(folio.isViewable() || folio.getCurrentStateChangingOperation() != null || folio.isFree()
						|| !Strings.isNullOrEmpty(folio.getEntitlementType()) || !Strings.isNullOrEmpty(folio.getPrice()))
						|| !folioMatchesConstraint(folio, filterConstraint)) {
					iterator.remove();
				}
			}
		}

		Collections.sort(folios, _folioComparator);
		// List.equals compares element by element, and any list differs from null, so the first
		// run always stores and dispatches while an unchanged result dispatches nothing.
		if (!folios.equals(_displayableFolios)) {
			_displayableFolios = folios;
			_changedSignal.dispatch(null);
		}
	}

	/**
	 * Returns null until the first rebuild has completed.
	 */
	public List<Folio> getDisplayableFolios() {
		return _displayableFolios;
	}

	/**
	 * Case-insensitive substring match against magazine title, folio number or product ID; a null
	 * or empty constraint matches every folio. Example: "mar" becomes "MAR" and matches a title
	 * "Summer Market".
	 */
	private boolean folioMatchesConstraint(Folio folio, CharSequence filterConstraint) {
		if (filterConstraint == null) {
			return true;
		}

		if (filterConstraint.length() == 0) {
			return true;
		}

		String filterString = filterConstraint.toString().toUpperCase();
		if ((folio.getMagazineTitle() != null) && folio.getMagazineTitle().toUpperCase().contains(filterString))
			return true;
		if (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(filterString))
			return true;
		if (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(filterString))
			return true;

		return false;
	}

	/**
	 * Synchronized so a rebuild on the background thread reads the latest value; setting it does
	 * not itself start a rebuild.
	 */
	public synchronized void setFilterConstraint(String filterConstraint) {
		_filterConstraint = filterConstraint;
	}

	public synchronized String getFilterConstraint() {
		return _filterConstraint;
	}

}
