/*
 * Tracks each started operation in a signaling list and runs it on the background executor. An
 * operation is added before it is queued, so observers see it before it can end. After run()
 * finishes, which dispatches work-done, the operation leaves the list, and only then is its
 * removed signal dispatched.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.signal.collection.SignalingArrayList;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs operations on the background executor and keeps the ones started and not yet ended.
 */
@Singleton
public class OperationManager {

	private final SignalingArrayList<Operation<?>> _currentOperations;

	private final BackgroundExecutor _executor;

	@Inject
	public OperationManager(SignalFactory signalFactory, BackgroundExecutor executor) {
		_currentOperations = new SignalingArrayList<Operation<?>>(signalFactory);
		_executor = executor;
	}

	public SignalingArrayList<Operation<?>> getCurrentOperations() {
		return _currentOperations;
	}

	public void startOperation(final Operation<?> operation) {
		// The list is locked for the add here and for the remove on the executor thread, because
		// the two can happen on different threads.
		synchronized (_currentOperations) {
			_currentOperations.add(operation);
		}
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				operation.run();
				synchronized (_currentOperations) {
					_currentOperations.remove(operation);
				}
				operation.removed();
			}
		});
	}
}
