/*
 * Brings an installed app forward from the state an earlier release left behind. upgradeViewer
 * compares the viewer version stored in "UpgradePrefs" with MainApplication.VIEWER_VERSION, queues
 * entitlement work for older installs and records the new version. It hands file cleanup to the
 * background executor as Runnables, which set done flags in the same preferences. upgradeDatabase
 * runs cumulative SQLite schema steps keyed on the old schema version. Both methods read the
 * "cleanDataOnFirstUpgrade" marker in the "library" assets, which can trigger a wipe of files or
 * of content tables.
 */
package de.priretia.emag.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.priretia.emag.MainApplication;
import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.utils.FileUtils;
import de.priretia.emag.utils.SharedPreferencesFactory;
import de.priretia.emag.utils.Version;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance whose four collaborators are set by field injection; upgradeViewer, the
 * preference helpers and the Runnables dereference them, so none of these may run before
 * injection.
 */
@Singleton
public class UpgradeHelper {

    @Inject
    SharedPreferencesFactory _sharedPreferencesFactory;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    FileUtils _fileUtils;
    @Inject
    BackgroundExecutor _backgroundExecutor;

    /**
     * The legacy cleanup and the marker-driven wipe run before, and independently of, the version
     * comparison; each stops being scheduled only once its done flag is written.
     */
    public void upgradeViewer() {
        Version viewerVersion = MainApplication.VIEWER_VERSION;
        Version oldVersionViewer = getOldVersion();

        cleanUpLegacyViewerFoliosIfNeeded();

        // A marker file in the "library" assets requests wiping local data on upgrade
        boolean cleanDataOnFirstUpgrade = false;
        try {
            List<String> list = Arrays.asList(MainApplication.getAppContext().getAssets().list("library"));
            cleanDataOnFirstUpgrade = list.contains("cleanDataOnFirstUpgrade");
        } catch (IOException ignored) {
        }

        if (cleanDataOnFirstUpgrade) {
            cleanUpAbrilFoliosIfNeeded();
        }

        // When the stored version already equals the running one, nothing else happens, so the
        // entitlement steps run once per version change.
        if (!oldVersionViewer.equals(viewerVersion)) {
            // A stored 0.0.0 is the default when no version was ever saved. Without an entitlement
            // ticket this counts as a fresh install and only the version is recorded. With a
            // ticket it counts as an older install that never wrote UpgradePrefs, so it takes the
            // upgrade path.
            if (oldVersionViewer.equals(new Version(0, 0, 0)) && !oldPreferencesFound()) {
                setCurrentVersion();
            } else {

                // The thresholds are checked independently: a stored version below 31.3 queues
                // both the re-registration and the authentication, while one at 31.3 or above but
                // below 31.4 queues only the authentication.
                if (oldVersionViewer.compareTo(new Version(31, 3)) < 0) {
                    _entitlementService.queueReregisterDevice();
                }

                if (oldVersionViewer.compareTo(new Version(31, 4)) < 0) {
                    _entitlementService.queueAuthenticate();
                }

                setCurrentVersion();
            }
        }
    }

    /**
     * The steps are ordered and cumulative, each guarded by oldVersion being below its target, so
     * an oldVersion of 4 runs only the version 5 and 6 blocks and then the marker check. Each
     * table change is also guarded by tableExists, so a database lacking that table skips the
     * change instead of failing.
     */
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            if (tableExists(db, "article")) {
                // Rebuilds the table by copy with localStorageId as primary key. INSERT ... SELECT
                // * matches columns by position, so this list must keep the old table's column
                // count and order. Duplicate localStorageId values would make the copy fail.
                db.execSQL("CREATE TABLE `article_temp` (`articleScrollPosition` BLOB , `orientations` VARCHAR , `title` VARCHAR , `description` TEXT , `author` VARCHAR , `kicker` VARCHAR , `hasPhoto` SMALLINT , `hasVideo` SMALLINT , `hasAudio` SMALLINT , `hasSlideshow` SMALLINT , `isAdvertisement` SMALLINT , `hideFromToc` SMALLINT , `portraitPages` INTEGER , `landscapePages` INTEGER , `portraitSmoothScrolling` SMALLINT , `landscapeSmoothScrolling` SMALLINT , `targetDimensions` BLOB , `formatVersion` BLOB , `targetViewerVersion` BLOB , `portraitThumbnail` VARCHAR , `landscapeThumbnail` VARCHAR , `tocThumbnail` VARCHAR , `lastUpdated` VARCHAR , `alwaysDisplayOverlays` SMALLINT , `enableZooming` SMALLINT , `collectionData` TEXT , `index` INTEGER , `id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                db.execSQL("INSERT INTO `article_temp` SELECT * FROM `article`;");
                db.execSQL("DROP TABLE `article`;");
                db.execSQL("ALTER TABLE `article_temp` RENAME TO `article`;");
            }

            if (tableExists(db, "otherfoliopart")) {
                db.execSQL("CREATE TABLE `otherfoliopart_temp` (`id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                db.execSQL("INSERT INTO `otherfoliopart_temp` SELECT * FROM `otherfoliopart`;");
                db.execSQL("DROP TABLE `otherfoliopart`;");
                db.execSQL("ALTER TABLE `otherfoliopart_temp` RENAME TO `otherfoliopart`;");
            }

            db.execSQL("DROP TABLE IF EXISTS `partdownload`;");
        }
        if (oldVersion < 3) {
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD COLUMN `isInstantViewable` SMALLINT;");
                db.execSQL("ALTER TABLE `folio` ADD COLUMN `storeDescription` TEXT;");
            }
        }
        if (oldVersion < 4) {
            if (tableExists(db, "article")) {
                db.execSQL("ALTER TABLE `article` ADD COLUMN `isTrustedContent` SMALLINT;");
            }
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `downloadEntitlementType` VARCHAR;");
                // Only installed rows (installedVersion above -1) get a value: an isFree of 1
                // becomes 'free', 0 copies entitlementType, and any other value yields NULL
                // because the CASE has no ELSE.
                db.execSQL("UPDATE `folio` SET `downloadEntitlementType` = CASE `isFree` WHEN 1 THEN 'free' WHEN 0 THEN `entitlementType` END WHERE `installedVersion` > -1;");
            }
        }
        if (oldVersion < 5) {
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `priceAmountMicros` VARCHAR;");
                db.execSQL("ALTER TABLE `folio` ADD `priceCurrencyCode` VARCHAR;");
            }
        }
        if (oldVersion < 6) {
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `folio` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `folio` ADD `volumeId` VARCHAR;");
                // Existing rows are all marked to persist. Rows never installed lose their
                // localRoot, and installed rows are assigned the 'internal' volume.
                db.execSQL("UPDATE `folio` SET `localRoot` = NULL WHERE `installedVersion` == -1;");
                db.execSQL("UPDATE `folio` SET `volumeId` = 'internal' WHERE `installedVersion` > -1;");
            }
            if (tableExists(db, "article")) {
                db.execSQL("ALTER TABLE `article` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `article` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `article` ADD `volumeId` VARCHAR;");
            }
            if (tableExists(db, "section")) {
                db.execSQL("ALTER TABLE `section` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `section` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `section` ADD `volumeId` VARCHAR;");
            }
            if (tableExists(db, "otherfoliopart")) {
                db.execSQL("ALTER TABLE `otherfoliopart` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `otherfoliopart` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `otherfoliopart` ADD `volumeId` VARCHAR;");
            }
        }

        boolean cleanDataOnFirstUpgrade = false;
        try {
            List<String> list = Arrays.asList(MainApplication.getAppContext().getAssets().list("library"));
            cleanDataOnFirstUpgrade = list.contains("cleanDataOnFirstUpgrade");
        } catch (IOException ignored) {
        }

        // With the marker asset present, an oldVersion below 7 drops every content table after the
        // earlier steps have run. A missing asset folder or a listing error leaves the flag false
        // and keeps the data.
        if (oldVersion < 7 && cleanDataOnFirstUpgrade) {
            db.execSQL("DROP TABLE IF EXISTS `folio`;");
            db.execSQL("DROP TABLE IF EXISTS `article`;");
            db.execSQL("DROP TABLE IF EXISTS `otherfoliopart`;");
            db.execSQL("DROP TABLE IF EXISTS `section`;");
            db.execSQL("DROP TABLE IF EXISTS `foliodownload`;");
            db.execSQL("DROP TABLE IF EXISTS `sectiondownload`;");
            db.execSQL("DROP TABLE IF EXISTS `folioupdate`;");
            db.execSQL("DROP TABLE IF EXISTS `folioarchive`;");
            db.execSQL("DROP TABLE IF EXISTS `sectionupdate`;");
            db.execSQL("DROP TABLE IF EXISTS `subscription`;");
            db.execSQL("DROP TABLE IF EXISTS `foliopreviewrecord`;");
        }
    }

    /**
     * A stored entitlement ticket in "EntitlementPrefs" is taken as evidence of a previous
     * install; an absent key reads as null.
     */
    private boolean oldPreferencesFound() {
        SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE);
        return preferences.getString("entitlementTicket", null) != null;
    }

    private Version getOldVersion() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        // The fallback "0.0.0" is what upgradeViewer treats as a possible first run.
        return Version.fromString(prefs.getString("oldViewerVersion", "0.0.0"));
    }

    private void setCurrentVersion() {
        SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("oldViewerVersion", MainApplication.VIEWER_VERSION.toString());
        // apply updates the in-memory preferences at once but writes to disk asynchronously.
        editor.apply();
    }

    private boolean tableExists(SQLiteDatabase db, String table) {
        // Looks the name up in sqlite_master with a bound parameter. Any matching row gives true,
        // and a null cursor counts as absent; the cursor is closed on both paths.
        Cursor cursor = db.rawQuery("SELECT `name` FROM `sqlite_master` WHERE `name` = ?;", new String[]{table});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    protected void cleanUpLegacyViewerFoliosIfNeeded() {
        SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        // This only schedules the work; the done flag is written by the Runnable after deletion,
        // not here.
        if (!preferences.getBoolean("cleanUpLegacyFoliosDone", false)) {
            _backgroundExecutor.execute(_cleanUpLegacyFolios);
        }
    }

    protected void cleanUpAbrilFoliosIfNeeded() {
        SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("cleanUpAbrilFoliosDone", false)) {
            _backgroundExecutor.execute(_cleanUpAbrilFolios);
        }
    }


    /**
     * Created with the instance but reading the injected fields only when run, so it must execute
     * after injection.
     */
    protected Runnable _cleanUpLegacyFolios = new Runnable() {

        @Override
        public void run() {
            SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
            File externalFilesDir = MainApplication.getAppContext().getExternalFilesDir(null);
            String[] dirs = new String[]{
                    ".library",
                    ".previews",
                    ".temp"
            };

            for (String dir : dirs) {
                File legacyDir = _fileUtils.createFile(externalFilesDir, dir);
                // Each hidden directory under the external files directory is removed only if it
                // exists as a directory; a plain file with that name is left alone.
                if (legacyDir.exists() && legacyDir.isDirectory()) {
                    _fileUtils.recursiveDelete(legacyDir, null);
                }
            }

            // The flag is written after the deletions, so a run interrupted earlier is repeated
            // when next scheduled.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("cleanUpLegacyFoliosDone", true);
            editor.apply();
        }
    };

    protected Runnable _cleanUpAbrilFolios = new Runnable() {

        @Override
        public void run() {
            SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
            File externalFilesDir = MainApplication.getAppContext().getExternalFilesDir(null);
            File cacheDir = MainApplication.getAppContext().getCacheDir();

            // Deletes the entire external files and cache directories, not selected subfolders,
            // before recording its done flag.
            _fileUtils.recursiveDelete(externalFilesDir, null);
            _fileUtils.recursiveDelete(cacheDir, null);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("cleanUpAbrilFoliosDone", true);
            editor.apply();
        }
    };
}
