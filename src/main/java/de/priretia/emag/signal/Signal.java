package de.priretia.emag.signal;

/**
 * A typed event source. Handlers are called in the order they were added.
 */
public interface Signal<T> {

    void add(Handler<T> handler);

    /**
     * The handler runs on the next dispatch only, then it is removed.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);

    interface Handler<T> {
        void onDispatch(T data);
    }
}
