/*
 * Holds one issue's fields and announces each real change on a per-folio signal, which
 * FolioApiService turns into JS diffs. The constructor injects the SignalFactory from the
 * application graph before it creates the signal, so the application must be set up before any
 * Folio is built. Every setter stores the new value first and then calls changed. changed compares
 * by equals and dispatches a one-element PropertyChange list only when the old and new values
 * differ, so a listener reading the folio itself already sees the new value. Boolean values are
 * boxed for that comparison.
 */
package de.priretia.emag.model;

import de.priretia.emag.MainApplication;
import de.priretia.emag.library.operation.Operation;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One issue of the library. Each setter that changes a value signals the change as a
 * PropertyChange list.
 */
public class Folio {

	/**
	 * Filled by the inject call in the constructor and read once, to create the changed signal.
	 */
	@Inject
	SignalFactory _signalFactory;

	private final String _id;
	private Date _date;
	private String _magazineTitle;
	private String _folioNumber;
	private boolean _isStage;
	private boolean _isFree;
	private boolean _isViewable;
	private String _entitlementType;
	private String _price;
	private String _productId;
	/**
	 * Set by Operation.run at the start of a state-changing operation this folio owns, and reset
	 * to null when it ends.
	 */
	private Operation<?> _currentStateChangingOperation;

	/**
	 * One signal per folio; FolioApiService attaches its shared handler here.
	 */
	private final SignalFactory.SignalImpl<List<PropertyChange<Folio>>> _changedSignal;

	public Folio(String id) {
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_id = id;
		// Must follow the inject call, because _signalFactory is null before it runs.
		_changedSignal = _signalFactory.createSignal();
	}

	public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
		return _changedSignal;
	}

	private void changed(String propertyName, Object oldValue, Object newValue) {
		// Null-safe equality: null to null is no change, while null to a value or a value to null
		// is a change. e.g. calling setPrice("1.99 EUR") twice dispatches once, and setFree(false)
		// on a new folio dispatches nothing.
		if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
			_changedSignal.dispatch(Collections.singletonList(new PropertyChange<Folio>(this, propertyName, oldValue, newValue)));
		}
	}

	public String getId() {
		return _id;
	}

	public Date getDate() {
		return _date;
	}

	public void setDate(Date date) {
		Date old = _date;
		_date = date;
		changed("date", old, date);
	}

	public String getMagazineTitle() {
		return _magazineTitle;
	}

	public void setMagazineTitle(String magazineTitle) {
		String old = _magazineTitle;
		_magazineTitle = magazineTitle;
		changed("magazineTitle", old, magazineTitle);
	}

	public String getFolioNumber() {
		return _folioNumber;
	}

	public void setFolioNumber(String folioNumber) {
		String old = _folioNumber;
		_folioNumber = folioNumber;
		changed("folioNumber", old, folioNumber);
	}

	public boolean isStage() {
		return _isStage;
	}

	public void setStage(boolean isStage) {
		boolean old = _isStage;
		_isStage = isStage;
		changed("isStage", old, isStage);
	}

	public boolean isFree() {
		return _isFree;
	}

	public void setFree(boolean isFree) {
		boolean old = _isFree;
		_isFree = isFree;
		changed("isFree", old, isFree);
	}

	public boolean isViewable() {
		return _isViewable;
	}

	public void setViewable(boolean isViewable) {
		boolean old = _isViewable;
		_isViewable = isViewable;
		changed("isViewable", old, isViewable);
	}

	public String getEntitlementType() {
		return _entitlementType;
	}

	public void setEntitlementType(String entitlementType) {
		String old = _entitlementType;
		_entitlementType = entitlementType;
		changed("entitlementType", old, entitlementType);
	}

	public String getPrice() {
		return _price;
	}

	public void setPrice(String price) {
		String old = _price;
		_price = price;
		changed("price", old, price);
	}

	public String getProductId() {
		return _productId;
	}

	public void setProductId(String productId) {
		String old = _productId;
		_productId = productId;
		changed("productId", old, productId);
	}

	public Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	public void setCurrentStateChangingOperation(Operation<?> currentStateChangingOperation) {
		Operation<?> old = _currentStateChangingOperation;
		_currentStateChangingOperation = currentStateChangingOperation;
		changed("currentStateChangingOperation", old, currentStateChangingOperation);
	}
}
