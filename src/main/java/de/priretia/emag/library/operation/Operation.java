package de.priretia.emag.library.operation;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

/**
 * A unit of library work, run by OperationManager on the background executor. A state-changing
 * operation is its owner's currentStateChangingOperation while it runs; _key is the token it
 * hands to the owner's updates.
 */
public abstract class Operation<T> {

	protected final Object _key = new Object();

	private final boolean _isStateChanging;

	private Object _owner;

	private Throwable _throwable;

	private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();

	private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();

	public Operation(boolean isStateChanging) {
		_isStateChanging = isStateChanging;
	}

	public void setOwner(Object owner) {
		_owner = owner;
	}

	public abstract void doWork() throws Throwable;

	/**
	 * Dispatched once the work has ended, with or without a throwable.
	 */
	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	/**
	 * Dispatched once OperationManager has removed the ended operation from its current ones.
	 */
	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	public Throwable getThrowable() {
		return _throwable;
	}

	void run() {
		setOwnerOperation(this);
		try {
			doWork();
		} catch (Throwable t) {
			DpsLog.e(DpsLogCategory.LIBRARY, t, "%s failed", getClass().getSimpleName());
			_throwable = t;
		}
		setOwnerOperation(null);
		_workDoneSignal.dispatch(this);
	}

	void removed() {
		_removedSignal.dispatch(this);
	}

	private void setOwnerOperation(Operation<?> operation) {
		if (!_isStateChanging) {
			return;
		}
		if (_owner instanceof Folio) {
			((Folio) _owner).setCurrentStateChangingOperation(operation);
		} else if (_owner instanceof LibraryModel) {
			((LibraryModel) _owner).setCurrentStateChangingOperation(operation);
		}
	}
}
