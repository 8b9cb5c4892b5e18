/*
 * Holds static helpers that other tests import (a graph lookup, a row builder, polling waits,
 * operation running and an app restart over an edited database). It also tests that the start
 * lists the database's folios, that an update pushes each change to the library page's WebView,
 * and that an old database file is migrated. startWithFolios stops the app, rewrites its database
 * file and starts it again, so objects must be taken from the graph only after it returns.
 */
package de.priretia.emag.library.operation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.priretia.emag.LibraryActivity;
import de.priretia.emag.MainApplication;
import de.priretia.emag.jsapi.JsApiMediator;
import de.priretia.emag.jsapi.LibraryApiMediatorTest;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.library.model.LibraryViewModel;
import de.priretia.emag.model.Folio;
import de.priretia.emag.persistence.ApplicationOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The library lists the folio rows of the database the app starts with. */
@RunWith(RobolectricTestRunner.class)
public class LibraryUpdateTest {
	// The folio columns that versions 3 to 6 add; a file at an older version lacks them.
	private static final String[][] ADDED = {{}, {}, {}, {"isInstantViewable", "storeDescription"}, {"downloadEntitlementType"},
			{"priceAmountMicros", "priceCurrencyCode"}, {"shouldPersist", "volumeId"}};

	/**
	 * Reads the current application's graph on every call, so after a restart it returns the new
	 * objects.
	 */
	public static <T> T get(Class<T> type) {
		return MainApplication.getApplication().getApplicationGraph().get(type);
	}

	public static ContentValues row(Object... columnsAndValues) {
		ContentValues row = new ContentValues();
		// Arguments alternate column name and value; an odd count makes the last i + 1 run past
		// the array and throw.
		for (int i = 0; i < columnsAndValues.length; i += 2) row.putObject((String) columnsAndValues[i], columnsAndValues[i + 1]);
		return row;
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1000 times at 10 ms, about ten seconds, then asserts once more so that a
		// condition still false fails the test.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	/** Waits until the running app's start has listed the library: its library update has ended. */
	public static void awaitStart() throws InterruptedException {
		// The list stays null until the start's first library update has filled it.
		await(() -> get(LibraryViewModel.class).getDisplayableFolios() != null);
	}

	/** Runs the operation through the app's OperationManager and waits until it has ended. */
	public static void run(Operation<?> operation) throws InterruptedException {
		OperationManager manager = get(OperationManager.class);
		manager.startOperation(operation);
		// Waits until the manager has no operations at all, not only the one started here.
		await(() -> manager.getCurrentOperations().isEmpty());
	}

	/**
	 * Stops the app, writes the folio rows into its database file at the given version (7, or an
	 * older one that the app migrates: the file then holds only the folio table), starts the app
	 * again and waits for its library update to end. Gives the started app's LibraryModel; take
	 * other objects from the graph afterwards too, as the start builds a new one.
	 */
	public static LibraryModel startWithFolios(int version, ContentValues... folios) throws InterruptedException {
		MainApplication app = MainApplication.getApplication();
		// Waits for the running start's update to end, so nothing touches the file while it is
		// rewritten.
		awaitStart();
		app.onTerminate();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(ApplicationOpenHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (String table : version < 7 ? new String[] {"article", "section", "otherfoliopart"} : new String[0]) db.execSQL("DROP TABLE `" + table + "`");
		// Drops every column added after the given version. For version 4, v runs over 5 and 6,
		// dropping priceAmountMicros, priceCurrencyCode, shouldPersist and volumeId.
		for (int v = version + 1; v < ADDED.length; v++) for (String column : ADDED[v]) db.execSQL("ALTER TABLE `folio` DROP COLUMN `" + column + "`");
		for (ContentValues folio : folios) db.insertOrThrow("folio", null, folio);
		// The version is set after the schema edits, so the restarted helper sees an older file
		// and upgrades it from there.
		db.setVersion(version);
		db.close();
		app.onCreate();
		awaitStart();
		return get(LibraryModel.class);
	}

	@Test
	public void startListsTheDatabasesFoliosAndAnUpdateSendsThePageWhatChanged() throws Exception {
		LibraryModel model = startWithFolios(7, row("id", "f1", "magazineTitle", "Mai", "folioNumber", "5", "isFree", 0, "entitlementType", "paid",
				"installedVersion", 2, "priceAmountMicros", "1990000", "priceCurrencyCode", "EUR"), row("id", "f2", "magazineTitle", "Juni", "isFree", 1, "installedVersion", -1));
		Folio f1 = model.getFolios().get("f1");
		// Neither row has a date, so Juni (f2) is listed before Mai (f1).
		assertEquals(Arrays.asList(model.getFolios().get("f2"), f1), get(LibraryViewModel.class).getDisplayableFolios());

		// The library page's WebView is the first child of the content view of a fully set-up
		// LibraryActivity.
		WebView webView = (WebView) ((ViewGroup) Robolectric.buildActivity(LibraryActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		JSONArray sent = LibraryApiMediatorTest.ready((JsApiMediator) shadowOf(webView).getJavascriptInterface("emagBridge"), webView, "LibraryAPIReady")
				.get("libraryService").getJSONObject("update").getJSONArray("folioMap");
		// Null fields such as f2's folioNumber are left out. f1 is viewable with installedVersion
		// 2, and f2 is not with -1. The price 1990000 micros divided by 1000000 gives "1.99 EUR".
		assertEquals("[{\"id\":\"f2\",\"date\":null,\"magazineTitle\":\"Juni\",\"isStage\":false,\"isFree\":true,\"isViewable\":false,\"currentStateChangingOperation\":null},"
				+ "{\"id\":\"f1\",\"date\":null,\"magazineTitle\":\"Mai\",\"folioNumber\":\"5\",\"isStage\":false,\"isFree\":false,\"isViewable\":true,"
				+ "\"entitlementType\":\"paid\",\"price\":\"1.99 EUR\",\"currentStateChangingOperation\":null}]", sent.toString());

		// Editing the rows directly gives the next update one changed, one removed and one added
		// folio.
		SQLiteDatabase db = get(ApplicationOpenHelper.class).getWritableDatabase();
		db.update("folio", row("magazineTitle", "Mai Extra"), "`id` = ?", new String[] {"f1"});
		db.delete("folio", "`id` = ?", new String[] {"f2"});
		db.insertOrThrow("folio", null, row("id", "f3", "magazineTitle", "Juli", "isFree", 1));
		LibraryUpdate update = get(LibraryUpdate.class);
		run(update);
		assertNull(update.getThrowable());
		assertNull(model.getCurrentStateChangingOperation());
		List<String> calls = new ArrayList<>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs the main looper's tasks one at a time and records the URL loaded after each, which
		// shows the three pushes in order: update, add, remove.
		while (!looper.isIdle()) {
			looper.runOneTask();
			calls.add(shadowOf(webView).getLastLoadedUrl());
		}
		assertEquals("[javascript:lib.input([{\"update\":{\"magazineTitle\":\"Mai Extra\"},\"path\":\"libraryService.folioMap['f1']\"}],'_update'), "
				+ "javascript:lib.input([{\"add\":[{\"id\":\"f3\",\"date\":null,\"magazineTitle\":\"Juli\",\"isStage\":false,\"isFree\":true,\"isViewable\":false,"
				+ "\"currentStateChangingOperation\":null}],\"path\":\"libraryService.folioMap\"}],'_update'), "
				+ "javascript:lib.input([{\"remove\":[\"f2\"],\"path\":\"libraryService.folioMap\"}],'_update')]", calls.toString());
		List<Folio> listed = Arrays.asList(model.getFolios().get("f3"), f1);
		// After the update, Juli (f3) sorts before Mai Extra (f1), and await allows for the list
		// refreshing later.
		await(() -> listed.equals(get(LibraryViewModel.class).getDisplayableFolios()));
	}

	@Test
	public void startMigratesAnOldDatabaseAndListsItsFolios() throws Exception {
		// A version-1 file with an installed, paid folio must come out listed, viewable and still
		// paid.
		Folio folio = startWithFolios(1, row("id", "f1", "isFree", 0, "entitlementType", "paid", "installedVersion", 0)).getFolios().get("f1");
		assertEquals(Arrays.asList(folio), get(LibraryViewModel.class).getDisplayableFolios());
		assertTrue(folio.isViewable());
		assertEquals("paid", folio.getEntitlementType());
	}
}
