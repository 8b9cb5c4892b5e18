/*
 * Holds the library's folios in a signaling map keyed by folio id, plus the single operation
 * currently changing the library as a whole. Both the map and the changed signal come from the
 * injected SignalFactory. The map carries its own signals, while a change of the operation goes
 * out on the model's signal as a one-element PropertyChange list.
 */
package de.priretia.emag.library.model;

import de.priretia.emag.library.operation.Operation;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.PropertyChange;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.signal.collection.SignalingHashMap;
import de.priretia.emag.signal.collection.SignalingMap;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: its folios by id, and the operation (update, sign-out) that is changing it.
 */
@Singleton
public class LibraryModel {

	private final SignalingMap<String, Folio> _folios;

	private Operation<?> _currentStateChangingOperation;

	private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;

	@Inject
	public LibraryModel(SignalFactory signalFactory) {
		_folios = new SignalingHashMap<String, Folio>(signalFactory);
		_changedSignal = signalFactory.createSignal();
	}

	public SignalingMap<String, Folio> getFolios() {
		return _folios;
	}

	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
		return _changedSignal;
	}

	public Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	public void setCurrentStateChangingOperation(Operation<?> currentStateChangingOperation) {
		Operation<?> old = _currentStateChangingOperation;
		_currentStateChangingOperation = currentStateChangingOperation;
		// Compared by identity, so setting the same operation again, or null when none is set,
		// dispatches nothing. Operation.run sets the operation at the start and clears it to null
		// at the end, which gives two dispatches for each state-changing run this model owns.
		if (old != currentStateChangingOperation) {
			_changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(this, "currentStateChangingOperation", old, currentStateChangingOperation)));
		}
	}
}
