/*
 * Tests the start's database migration and its viewer upgrade steps through the app's graph.
 * reopenFromVersion1 rebuilds the database file as version 1 from the fresh schema with later
 * columns removed, then reopens it through the app's helper and checks that it reaches version 7
 * with the fresh columns and no partdownload table. The other tests drive upgradeViewer against
 * the UpgradePrefs and EntitlementPrefs preferences and the external files folder, checking which
 * pending steps it queues from the recorded viewer version and that it deletes legacy folders only
 * while its done flag is unset.
 */
package de.priretia.emag.persistence;

import static de.priretia.emag.entitlement.EntitlementService.AUTHENTICATE_PENDING_KEY;
import static de.priretia.emag.entitlement.EntitlementService.REREGISTER_DEVICE_PENDING_KEY;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.priretia.emag.MainApplication;
import de.priretia.emag.library.operation.LibraryUpdateTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's viewer upgrade and database migration, through the app's graph. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {
    /**
     * Indices match ADDED, so ADDED.get(i) lists the columns later versions add to TABLES[i].
     */
    private static final String[] TABLES = {"folio", "article", "section", "otherfoliopart"};
    // Columns versions 2 to 7 add, per table.
    private static final List<List<String>> ADDED = Arrays.asList(
            Arrays.asList("isInstantViewable", "storeDescription", "downloadEntitlementType", "priceAmountMicros", "priceCurrencyCode", "shouldPersist", "volumeId"),
            Arrays.asList("isTrustedContent", "shouldPersist", "volumeId"),
            Arrays.asList("shouldPersist", "volumeId"),
            Arrays.asList("shouldPersist", "volumeId"));

    private static <T> T get(Class<T> type) {
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }

    private static SharedPreferences prefs(String name) {
        return MainApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /** Replaces the app's database by a version-1 one holding the given tables, then reopens it through the app's helper. */
    private static SQLiteDatabase reopenFromVersion1(int tableCount, String... inserts) throws InterruptedException {
        LibraryUpdateTest.awaitStart(); // the start's update must not reopen the file replaced here
        ApplicationOpenHelper helper = get(ApplicationOpenHelper.class);
        SQLiteDatabase current = helper.getWritableDatabase();
        String path = current.getPath();
        List<List<String>> fresh = new ArrayList<>();
        // The fresh column lists are read before the file is deleted; they serve both to build the
        // old tables and as the expected result.
        for (String table : TABLES) fresh.add(columns(current, table));
        helper.close();
        SQLiteDatabase.deleteDatabase(new File(path));

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // tableCount limits how many tables, in TABLES order, the old file has: 1 creates only
        // folio.
        for (int i = 0; i < tableCount; i++) {
            List<String> cols = new ArrayList<>(fresh.get(i));
            // Removing the added columns gives each table its version-1 shape, for example section
            // without shouldPersist and volumeId.
            cols.removeAll(ADDED.get(i));
            old.execSQL("CREATE TABLE `" + TABLES[i] + "` (`" + String.join("`, `", cols) + "`)");
        }
        // A version-1 file also has a partdownload table; after migration table_info returns no
        // columns for it, so it must be gone.
        old.execSQL("CREATE TABLE `partdownload` (`id`)");
        for (String insert : inserts) old.execSQL(insert);
        old.setVersion(1);
        old.close();

        // Opening through the app's helper runs the migration from version 1.
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(7, db.getVersion());
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], fresh.get(i), columns(db, TABLES[i]));
        }
        assertTrue(columns(db, "partdownload").isEmpty());
        return db;
    }

    @Test
    public void version1DatabaseGetsTheFreshSchemaAndKeepsRows() throws Exception {
        SQLiteDatabase db = reopenFromVersion1(4,
                "INSERT INTO `folio` (`id`, `isFree`, `entitlementType`, `installedVersion`, `localRoot`) VALUES ('f1', 0, 'paid', 2, 'r1'), ('f2', 1, 'free', -1, 'r2')",
                "INSERT INTO `article` (`id`, `localStorageId`) VALUES ('a1', 's1')",
                "INSERT INTO `section` (`id`) VALUES ('s1')",
                "INSERT INTO `otherfoliopart` (`id`) VALUES ('o1')");
        // Installed f1 gets downloadEntitlementType copied from entitlementType, volumeId
        // "internal", and keeps its localRoot, and every row gets shouldPersist 1.
        try (Cursor c = db.rawQuery("SELECT `id`, `downloadEntitlementType`, `volumeId`, `localRoot`, `shouldPersist` FROM `folio` ORDER BY `id`", null)) {
            assertTrue(c.moveToNext());
            assertEquals(Arrays.asList("f1", "paid", "internal", "r1", "1"), row(c));
            assertTrue(c.moveToNext());
            // Not installed: no entitlement type copied, stale root dropped, no volume.
            assertEquals(Arrays.asList("f2", null, null, null, "1"), row(c));
        }
        // The other tables' rows also get shouldPersist 1 and no volume.
        for (String table : new String[]{"article", "section", "otherfoliopart"}) {
            try (Cursor c = db.rawQuery("SELECT `shouldPersist`, `volumeId` FROM `" + table + "`", null)) {
                assertTrue(c.moveToNext());
                assertEquals(Arrays.asList("1", null), row(c));
            }
        }
    }

    private static List<String> row(Cursor c) {
        List<String> values = new ArrayList<>();
        // getString gives each column as text and keeps SQL NULL as null, so expected rows can mix
        // strings and nulls.
        for (int i = 0; i < c.getColumnCount(); i++) values.add(c.getString(i));
        return values;
    }

    @Test
    public void absentTablesAreCreated() throws Exception {
        // Only folio exists in the old file; the checks in reopenFromVersion1 prove the other
        // three tables are created with the fresh columns.
        reopenFromVersion1(1, "INSERT INTO `folio` (`id`, `installedVersion`) VALUES ('f1', 0)");
    }

    @Test
    public void freshInstallRecordsVersionAndQueuesNothing() {
        // The test app's own start ran as a fresh install: it recorded "31.4.0" and queued no
        // entitlement steps.
        assertEquals("31.4.0", prefs("UpgradePrefs").getString("oldViewerVersion", null));
        assertTrue(prefs("EntitlementPrefs").getAll().isEmpty());
    }

    @Test
    public void upgradeFrom31_2QueuesBothStepsOnce() {
        // From 31.2.0 both device re-registration and authentication are queued, and the recorded
        // version moves to 31.4.0.
        prefs("UpgradePrefs").edit().putString("oldViewerVersion", "31.2.0").commit();
        get(UpgradeHelper.class).upgradeViewer();
        assertTrue(prefs("EntitlementPrefs").getBoolean(REREGISTER_DEVICE_PENDING_KEY, false));
        assertTrue(prefs("EntitlementPrefs").getBoolean(AUTHENTICATE_PENDING_KEY, false));
        assertEquals("31.4.0", prefs("UpgradePrefs").getString("oldViewerVersion", null));

        // With the version now recorded as current, a second run queues nothing.
        prefs("EntitlementPrefs").edit().clear().commit();
        get(UpgradeHelper.class).upgradeViewer();
        assertTrue(prefs("EntitlementPrefs").getAll().isEmpty());
    }

    @Test
    public void stepsDependOnTheOldVersion() {
        // From 31.3.0 only authentication is queued.
        prefs("UpgradePrefs").edit().putString("oldViewerVersion", "31.3.0").commit();
        get(UpgradeHelper.class).upgradeViewer();
        assertFalse(prefs("EntitlementPrefs").contains(REREGISTER_DEVICE_PENDING_KEY));
        assertTrue(prefs("EntitlementPrefs").getBoolean(AUTHENTICATE_PENDING_KEY, false));

        // No recorded version but a ticket: an install from before versions were recorded.
        prefs("UpgradePrefs").edit().clear().commit();
        prefs("EntitlementPrefs").edit().clear().putString("entitlementTicket", "t").commit();
        get(UpgradeHelper.class).upgradeViewer();
        assertTrue(prefs("EntitlementPrefs").getBoolean(REREGISTER_DEVICE_PENDING_KEY, false));
        assertTrue(prefs("EntitlementPrefs").getBoolean(AUTHENTICATE_PENDING_KEY, false));
    }

    @Test
    public void legacyFoldersAreDeletedOnce() throws Exception {
        // Waits for the start's own cleanup first, so it cannot run alongside the one triggered
        // below.
        awaitLegacyCleanup();
        File root = MainApplication.getAppContext().getExternalFilesDir(null);
        File library = new File(root, ".library/f1/x");
        File previews = new File(root, ".previews");
        File temp = new File(root, ".temp");
        assertTrue(library.mkdirs() && previews.mkdirs() && temp.createNewFile());

        // Clearing the done flag makes the next upgradeViewer run the cleanup again.
        prefs("UpgradePrefs").edit().putBoolean("cleanUpLegacyFoliosDone", false).commit();
        get(UpgradeHelper.class).upgradeViewer();
        awaitLegacyCleanup();
        assertFalse(new File(root, ".library").exists() || previews.exists());
        // A plain file of that name is not a legacy folder.
        assertTrue(temp.exists());

        // The flag is set again, so this run must not delete; the pause gives a stray cleanup time
        // to show.
        assertTrue(previews.mkdirs());
        get(UpgradeHelper.class).upgradeViewer();
        Thread.sleep(200);
        assertTrue(previews.exists());
    }

    private static void awaitLegacyCleanup() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, for the cleanup's done flag.
        for (int i = 0; i < 100 && !prefs("UpgradePrefs").getBoolean("cleanUpLegacyFoliosDone", false); i++) {
            Thread.sleep(50);
        }
        assertTrue(prefs("UpgradePrefs").getBoolean("cleanUpLegacyFoliosDone", false));
    }
}
