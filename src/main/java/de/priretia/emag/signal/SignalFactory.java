/*
 * Makes SignalImpl instances, each with its own handler lists, so signals made by one factory
 * share no state. A handler stays in _handlers while it is registered, and is also in
 * _onceHandlers when it must be dropped after the next dispatch.
 */
package de.priretia.emag.signal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * Dispatches synchronously on the caller's thread, to a snapshot of the handlers, so a handler
     * may add or remove handlers while it runs.
     */
    public static class SignalImpl<T> implements Signal<T> {
        /**
         * _onceHandlers is always a subset of _handlers, and add keeps _handlers free of
         * duplicates.
         */
        private final List<Handler<T>> _handlers = new ArrayList<Handler<T>>();
        private final List<Handler<T>> _onceHandlers = new ArrayList<Handler<T>>();

        @Override
        public synchronized void add(Handler<T> handler) {
            if (!_handlers.contains(handler)) {
                _handlers.add(handler);
            }
        }

        @Override
        public synchronized void addOnce(Handler<T> handler) {
            // Calling addOnce for a handler already added with add makes that handler one-time as
            // well.
            add(handler);
            if (!_onceHandlers.contains(handler)) {
                _onceHandlers.add(handler);
            }
        }

        @Override
        public synchronized void remove(Handler<T> handler) {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }

        public void dispatch(T data) {
            List<Handler<T>> handlers;
            synchronized (this) {
                // The copy is taken before the one-time handlers are dropped, so they still run in
                // this dispatch. Handlers are called outside the lock, so a handler removed by
                // another thread during the loop may still be called this time.
                handlers = new ArrayList<Handler<T>>(_handlers);
                _handlers.removeAll(_onceHandlers);
                _onceHandlers.clear();
            }
            for (Handler<T> handler : handlers) {
                handler.onDispatch(data);
            }
        }
    }
}
