package de.priretia.emag.library.operation;

import android.database.Cursor;

import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.model.Folio;
import de.priretia.emag.persistence.ApplicationOpenHelper;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Updates the library from the database's folio table; LibraryModel owns it while it runs, and
 * LibraryViewModel refreshes once it ends without error.
 */
public class LibraryUpdate extends Operation<Void> {

	private final LibraryModel _libraryModel;

	private final ApplicationOpenHelper _openHelper;

	@Inject
	public LibraryUpdate(LibraryModel libraryModel, ApplicationOpenHelper openHelper) {
		super(true);
		setOwner(libraryModel);
		_libraryModel = libraryModel;
		_openHelper = openHelper;
	}

	/**
	 * A row's folio is put into the model when the model lacks it and gets the row's values
	 * otherwise (its setters signal only what changed); a folio without a row is removed.
	 */
	@Override
	public void doWork() throws Throwable {
		Map<String, Folio> folios = _libraryModel.getFolios();
		Set<String> gone = new HashSet<String>(folios.keySet());
		// An installed folio (installedVersion above -1, not NULL) is viewable.
		Cursor cursor = _openHelper.getReadableDatabase().rawQuery("SELECT `id`, `magazineTitle`, `folioNumber`, `isFree`, `entitlementType`, `installedVersion` > -1, `priceAmountMicros`, `priceCurrencyCode` FROM `folio`;", null);
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				gone.remove(id);
				Folio folio = folios.get(id);
				if (folio == null) {
					folio = new Folio(id);
				}
				folio.setMagazineTitle(cursor.getString(1));
				folio.setFolioNumber(cursor.getString(2));
				folio.setFree(cursor.getInt(3) == 1);
				folio.setEntitlementType(cursor.getString(4));
				folio.setViewable(cursor.getInt(5) == 1);
				folio.setPrice(price(cursor.getString(6), cursor.getString(7)));
				// Putting the folio that is there already signals nothing.
				folios.put(id, folio);
			}
		} finally {
			cursor.close();
		}
		for (String id : gone) {
			folios.remove(id);
		}
	}

	/**
	 * The amount in micros as a decimal with at least two places, then the currency code, e.g.
	 * "1.99 EUR"; null without an amount.
	 */
	private static String price(String amountMicros, String currencyCode) {
		if (amountMicros == null) {
			return null;
		}
		BigDecimal amount = new BigDecimal(amountMicros).movePointLeft(6).stripTrailingZeros();
		String price = amount.setScale(Math.max(2, amount.scale())).toPlainString();
		return currencyCode == null ? price : price + " " + currencyCode;
	}
}
