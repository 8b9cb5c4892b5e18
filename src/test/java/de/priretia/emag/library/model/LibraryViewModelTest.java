package de.priretia.emag.library.model;

import static org.junit.Assert.*;

import dagger.ObjectGraph;
import de.priretia.emag.MainApplication;
import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.library.operation.*;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewModelTest {
	private ObjectGraph _graph;
	private LibraryModel _model;
	private LibraryViewModel _vm;
	private int _signals;

	@Before
	public void setUp() {
		_graph = MainApplication.getApplication().getApplicationGraph();
		_model = _graph.get(LibraryModel.class);
		_vm = _graph.get(LibraryViewModel.class);
		_vm.getChangedSignal().add(new Signal.Handler<Void>() {
			public void onDispatch(Void data) {
				_signals++;
			}
		});
	}

	private Folio put(String id, String title, boolean free) {
		Folio folio = new Folio(id);
		folio.setMagazineTitle(title);
		folio.setFree(free);
		_model.getFolios().put(id, folio);
		return folio;
	}

	@Test
	public void listsMatchingFoliosOfTheModel() {
		Folio oct = put("1", "Oktober", true);
		put("2", "Mai", true);
		put("3", "November", false);
		_vm.setFilterConstraint("BER");
		_vm.updateDisplayableFolios();
		assertEquals(Arrays.asList(oct), _vm.getDisplayableFolios());
		assertEquals(1, _signals);
		_vm.updateDisplayableFolios();
		assertEquals("no signal without a change", 1, _signals);
	}

	@Test
	public void keepsFoliosByModeAndConstraint() {
		Folio free = put("free", "A", true);
		Folio viewable = put("viewable", "B", false);
		viewable.setViewable(true);
		Folio entitled = put("entitled", "C", false);
		entitled.setEntitlementType("subscription");
		Folio priced = put("priced", "D", false);
		priced.setPrice("1.99");
		Folio running = put("running", "E", false);
		running.setCurrentStateChangingOperation(new LibraryUpdate(_model));
		put("none", "F", false);
		_vm.updateDisplayableFolios();
		assertEquals(Arrays.asList(free, viewable, entitled, priced, running), _vm.getDisplayableFolios());

		_vm._settingsService = new SettingsService(MainApplication.getAppContext()) {
			@Override
			public boolean isAdobeContentViewer() {
				return true;
			}
		};
		_vm.updateDisplayableFolios();
		assertEquals(Arrays.asList(free, viewable), _vm.getDisplayableFolios());

		viewable.setFolioNumber("Nr 7");
		free.setProductId("com.x.abc");
		_vm.setFilterConstraint("nr");
		_vm.updateDisplayableFolios();
		assertEquals(Arrays.asList(viewable), _vm.getDisplayableFolios());
		_vm.setFilterConstraint("ABC");
		_vm.updateDisplayableFolios();
		assertEquals(Arrays.asList(free), _vm.getDisplayableFolios());
		_vm.setFilterConstraint("");
		_vm.updateDisplayableFolios();
		assertEquals(2, _vm.getDisplayableFolios().size());
	}

	@Test
	public void sortsNewestFirstThenTitleNumberAndStage() {
		Folio noDate = folio(null, "Z", "1", false);
		Folio newer = folio(new Date(2000), "Z", "1", false);
		Folio noTitle = folio(new Date(1000), null, "1", false);
		Folio titleA = folio(new Date(1000), "a", "2", false);
		Folio titleBNoNumber = folio(new Date(1000), "B", null, false);
		Folio titleBStage = folio(new Date(1000), "b", "x", true);
		Folio titleBNumber = folio(new Date(1000), "B", "X", false);
		List<Folio> expected = Arrays.asList(noDate, newer, noTitle, titleA, titleBNoNumber, titleBStage, titleBNumber);
		List<Folio> folios = new ArrayList<Folio>(expected);
		Collections.reverse(folios);
		Collections.sort(folios, _vm._folioComparator);
		assertEquals(expected, folios);
	}

	private Folio folio(Date date, String title, String number, boolean stage) {
		Folio folio = new Folio(title + number);
		folio.setDate(date);
		folio.setMagazineTitle(title);
		folio.setFolioNumber(number);
		folio.setStage(stage);
		return folio;
	}

	@Test
	public void refreshesAfterSignOutAndDownloadButNotAfterFailedUpdate() throws Exception {
		// The refresh runs at once, so it has happened when an operation has left the manager.
		_vm._executor = new BackgroundExecutor() {
			@Override
			public void execute(Runnable runnable) {
				runnable.run();
			}
		};
		OperationManager manager = _graph.get(OperationManager.class);
		_vm.updateDisplayableFolios();
		Folio first = put("1", "A", true);

		final RuntimeException failure = new RuntimeException("offline");
		final Operation<?>[] current = new Operation<?>[1];
		LibraryUpdate update = new LibraryUpdate(_model) {
			@Override
			public void doWork() {
				current[0] = _model.getCurrentStateChangingOperation();
				throw failure;
			}
		};
		run(manager, update);
		assertSame(update, current[0]);
		assertSame(failure, update.getThrowable());
		assertNull(_model.getCurrentStateChangingOperation());
		assertTrue(manager.getCurrentOperations().isEmpty());
		assertEquals(Collections.emptyList(), _vm.getDisplayableFolios());

		run(manager, _graph.get(SignOut.class));
		assertEquals(Arrays.asList(first), _vm.getDisplayableFolios());

		Folio second = put("2", "B", true);
		FolioDownload download = new FolioDownload(second);
		run(manager, download);
		assertNull(download.getThrowable());
		assertNull(second.getCurrentStateChangingOperation());
		assertEquals(Arrays.asList(first, second), _vm.getDisplayableFolios());
	}

	private <T> void run(OperationManager manager, final Operation<T> operation) throws InterruptedException {
		final CountDownLatch removed = new CountDownLatch(1);
		// Hooked after the view model's add handler, so the latch opens after its removed handler.
		manager.getCurrentOperations().getAddSignal().addOnce(new Signal.Handler<List<Operation<?>>>() {
			public void onDispatch(List<Operation<?>> added) {
				operation.getRemovedSignal().add(new Signal.Handler<Operation<T>>() {
					public void onDispatch(Operation<T> data) {
						removed.countDown();
					}
				});
			}
		});
		manager.startOperation(operation);
		assertTrue(removed.await(10, TimeUnit.SECONDS));
	}
}
