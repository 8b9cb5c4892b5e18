/*
 * Creates the app's SQLite schema, a folio table and three part tables, and routes version
 * upgrades. OrmLiteSqliteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade
 * when the stored version is below DATABASE_VERSION. onUpgrade delegates migration to the injected
 * UpgradeHelper and then reruns onCreate. Every statement in onCreate uses IF NOT EXISTS, so only
 * missing tables are added, and existing tables and their rows are left as they are.
 */
package de.priretia.emag.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import javax.inject.Inject;

/**
 * The application's database. OpenHelperManager constructs it; ApplicationModule injects its
 * fields. A new database gets the version-7 schema; an older one is migrated by UpgradeHelper and
 * then gets the version-7 tables it lacks.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

	public static final String DATABASE_NAME = "emag.db";
	/**
	 * Raising this makes the next open of an older file call onUpgrade with the stored version and
	 * this one.
	 */
	public static final int DATABASE_VERSION = 7;

	// Columns every folio part (article, section, other part) holds.
	private static final String PART_COLUMNS = "`id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , ";

	/**
	 * Injected by ApplicationModule after construction; it must be set before the first open of an
	 * older file, since onUpgrade calls it.
	 */
	@Inject
	UpgradeHelper _upgradeHelper;

	public ApplicationOpenHelper(Context context) {
		// The null is the cursor factory, so SQLite's default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		DpsLog.d(DpsLogCategory.PERSISTENCE, "Creating database version %d", DATABASE_VERSION);
		// Folio rows are keyed by id. LibraryUpdate reads the id, title, number, isFree,
		// entitlementType, installedVersion and the two price columns from this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `folio` (`id` VARCHAR , `magazineTitle` VARCHAR , `folioNumber` VARCHAR , `isFree` SMALLINT , `entitlementType` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `currentStateChangingOperation` VARCHAR , `localRoot` BLOB , `isInstantViewable` SMALLINT , `storeDescription` TEXT , `downloadEntitlementType` VARCHAR , `priceAmountMicros` VARCHAR , `priceCurrencyCode` VARCHAR , `shouldPersist` SMALLINT , `volumeId` VARCHAR , PRIMARY KEY (`id`) );");
		// PART_COLUMNS ends with a comma and a space, so the text after it continues the column
		// list. Part rows are keyed by localStorageId rather than id, so two rows may share an id
		// as long as their localStorageId differs.
		db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`articleScrollPosition` BLOB , `orientations` VARCHAR , `title` VARCHAR , `description` TEXT , `author` VARCHAR , `kicker` VARCHAR , `hasPhoto` SMALLINT , `hasVideo` SMALLINT , `hasAudio` SMALLINT , `hasSlideshow` SMALLINT , `isAdvertisement` SMALLINT , `hideFromToc` SMALLINT , `portraitPages` INTEGER , `landscapePages` INTEGER , `portraitSmoothScrolling` SMALLINT , `landscapeSmoothScrolling` SMALLINT , `targetDimensions` BLOB , `formatVersion` BLOB , `targetViewerVersion` BLOB , `portraitThumbnail` VARCHAR , `landscapeThumbnail` VARCHAR , `tocThumbnail` VARCHAR , `lastUpdated` VARCHAR , `alwaysDisplayOverlays` SMALLINT , `enableZooming` SMALLINT , `collectionData` TEXT , `index` INTEGER , " + PART_COLUMNS + "`isTrustedContent` SMALLINT , `shouldPersist` SMALLINT , `volumeId` VARCHAR , PRIMARY KEY (`localStorageId`) );");
		// section and otherfoliopart hold only the shared part columns plus shouldPersist and
		// volumeId.
		db.execSQL("CREATE TABLE IF NOT EXISTS `section` (" + PART_COLUMNS + "`shouldPersist` SMALLINT , `volumeId` VARCHAR , PRIMARY KEY (`localStorageId`) );");
		db.execSQL("CREATE TABLE IF NOT EXISTS `otherfoliopart` (" + PART_COLUMNS + "`shouldPersist` SMALLINT , `volumeId` VARCHAR , PRIMARY KEY (`localStorageId`) );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		DpsLog.d(DpsLogCategory.PERSISTENCE, "Upgrading database from version %d to %d", oldVersion, newVersion);
		// The migration runs before onCreate, so onCreate only adds what the migration left
		// missing.
		_upgradeHelper.upgradeDatabase(db, oldVersion, newVersion);
		// Tables the old file lacked or the migration dropped are created afresh.
		onCreate(db, connectionSource);
	}
}
