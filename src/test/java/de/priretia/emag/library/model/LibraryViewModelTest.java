/*
 * Tests the library view model's list of displayable folios: which folios it keeps, how a text
 * filter narrows them, the order its comparator gives, when it refreshes after operations run
 * through the operation manager, and that listing keeps working while another thread edits the
 * model's folio map. The database-backed cases restart the app with startWithFolios and only then
 * take the view model from the graph, because the restart builds new objects.
 */
package de.priretia.emag.library.model;

import static de.priretia.emag.library.operation.LibraryUpdateTest.*;
import static org.junit.Assert.*;

import de.priretia.emag.library.operation.*;
import de.priretia.emag.model.Folio;
import de.priretia.emag.persistence.ApplicationOpenHelper;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewModelTest {

	/**
	 * Gives the folios for the ids in the order given, to compare with the view model's list; an
	 * id missing from the map adds a null entry.
	 */
	private static List<Folio> list(Map<String, Folio> folios, String... ids) {
		List<Folio> list = new ArrayList<Folio>();
		for (String id : ids) list.add(folios.get(id));
		return list;
	}

	@Test
	public void listsKeptFoliosThatMatchTheFilter() throws Exception {
		Map<String, Folio> folios = startWithFolios(7, row("id", "free", "magazineTitle", "Oktober", "isFree", 1),
				row("id", "viewable", "magazineTitle", "B", "folioNumber", "Nr 7", "installedVersion", 0),
				row("id", "entitled", "magazineTitle", "C", "entitlementType", "subscription"),
				row("id", "priced", "magazineTitle", "D", "priceAmountMicros", "990000"),
				row("id", "running", "magazineTitle", "E"), row("id", "none", "magazineTitle", "F")).getFolios();
		LibraryViewModel vm = get(LibraryViewModel.class);
		int[] signals = {0};
		// Counts change signals, so the second, unchanged update can be shown to emit none: the
		// count stays at the one signal from the first update.
		vm.getChangedSignal().add(data -> signals[0]++);
		folios.get("running").setCurrentStateChangingOperation(new FolioDownload(folios.get("running")));
		folios.get("entitled").setProductId("com.x.abc");
		vm.updateDisplayableFolios();
		// No row has a date, so the titles decide the order: B, C, D, E, then Oktober.
		assertEquals(list(folios, "viewable", "entitled", "priced", "running", "free"), vm.getDisplayableFolios());
		vm.updateDisplayableFolios();
		assertEquals("no signal without a change", 1, signals[0]);
		// Each constraint matches one folio regardless of case: "BER" is in the title Oktober,
		// "nr" is in the folio number "Nr 7", and "ABC" is in the product id "com.x.abc".
		for (String[] filter : new String[][] {{"BER", "free"}, {"nr", "viewable"}, {"ABC", "entitled"}}) {
			vm.setFilterConstraint(filter[0]);
			vm.updateDisplayableFolios();
			assertEquals(filter[0], list(folios, filter[1]), vm.getDisplayableFolios());
		}
		// An empty constraint filters nothing, so all five kept folios come back.
		vm.setFilterConstraint("");
		vm.updateDisplayableFolios();
		assertEquals(5, vm.getDisplayableFolios().size());
	}

	@Test
	public void sortsNewestFirstThenTitleNumberAndStage() {
		// The expected order puts a null date first and then newer dates before older ones. On
		// equal dates a null title comes first, then titles ignoring case ("a" before "B"), then a
		// null number before a set one.
		Folio noDate = folio(null, "Z", "1", false);
		Folio newer = folio(new Date(2000), "Z", "1", false);
		Folio noTitle = folio(new Date(1000), null, "1", false);
		Folio titleA = folio(new Date(1000), "a", "2", false);
		Folio titleBNoNumber = folio(new Date(1000), "B", null, false);
		// This folio and titleBNumber differ only in the case of their title and number, so the
		// stage flag decides between them and the stage folio comes first.
		Folio titleBStage = folio(new Date(1000), "b", "x", true);
		Folio titleBNumber = folio(new Date(1000), "B", "X", false);
		List<Folio> expected = Arrays.asList(noDate, newer, noTitle, titleA, titleBNoNumber, titleBStage, titleBNumber);
		List<Folio> folios = new ArrayList<Folio>(expected);
		// Reversing gives an input order opposite to the expected one, so the sort has to move
		// every element.
		Collections.reverse(folios);
		Collections.sort(folios, get(LibraryViewModel.class)._folioComparator);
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
		// The single row is kept only because it is free, so clearing isFree below would drop it
		// from any later refresh.
		Folio folio = startWithFolios(7, row("id", "1", "isFree", 1)).getFolios().get("1");
		LibraryViewModel vm = get(LibraryViewModel.class);
		assertEquals(Arrays.asList(folio), vm.getDisplayableFolios());
		folio.setFree(false);
		get(ApplicationOpenHelper.class).getWritableDatabase().execSQL("DROP TABLE `folio`");
		// The folio table was dropped above, so this update fails. It records a throwable, and the
		// model is left with no state-changing operation.
		LibraryUpdate update = get(LibraryUpdate.class);
		run(update);
		assertNotNull(update.getThrowable());
		assertNull(get(LibraryModel.class).getCurrentStateChangingOperation());
		// The pause gives a refresh time to run. Because the folio is no longer free, any refresh
		// would remove it, so an unchanged list shows that no refresh ran.
		Thread.sleep(200);
		assertEquals("a failed update leaves the list", Arrays.asList(folio), vm.getDisplayableFolios());

		// Signing out refreshes the list. await polls for the result because the refresh lands
		// asynchronously.
		run(get(SignOut.class));
		await(() -> vm.getDisplayableFolios().isEmpty());
		// Made free again, the folio should reappear once the download's refresh runs.
		folio.setFree(true);
		run(new FolioDownload(folio));
		await(() -> vm.getDisplayableFolios().size() == 1);
	}

	@Test
	public void listsWhileAnotherThreadPutsAndRemovesFolios() throws Exception {
		Map<String, Folio> folios = get(LibraryModel.class).getFolios();
		List<Folio> made = new ArrayList<Folio>();
		// The writer cycles through 64 folios. i / 64 % 2 switches every 64 steps, so it puts all
		// of them, then removes all of them, and repeats for 200000 steps.
		for (int i = 0; i < 64; i++) made.add(new Folio("f" + i));
		Thread writer = new Thread(() -> {
			for (int i = 0; i < 200000; i++) {
				Folio folio = made.get(i % 64);
				if (i / 64 % 2 == 0) folios.put(folio.getId(), folio); else folios.remove(folio.getId());
			}
		});
		// The main thread keeps listing until the writer ends; the test passes if no listing
		// throws.
		writer.start();
		while (writer.isAlive()) get(LibraryViewModel.class).updateDisplayableFolios();
	}
}
