/*
 * Extends ArrayList so that add(E) and remove(Object) dispatch the affected element, wrapped in a
 * one-element list, once the list has changed. Only these two methods are overridden.
 */
package de.priretia.emag.signal.collection;

import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ArrayList that signals the elements added to it and removed from it.
 */
public class SignalingArrayList<E> extends ArrayList<E> {
    private final SignalFactory.SignalImpl<List<E>> _addSignal;
    private final SignalFactory.SignalImpl<List<E>> _removeSignal;

    public SignalingArrayList(SignalFactory signalFactory) {
        _addSignal = signalFactory.createSignal();
        _removeSignal = signalFactory.createSignal();
    }

    public Signal<List<E>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<E>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public boolean add(E element) {
        // The dispatch comes after the insert, so handlers see the list already holding the
        // element.
        super.add(element);
        _addSignal.dispatch(Collections.singletonList(element));
        return true;
    }

    @Override
    public boolean remove(Object element) {
        // indexOf matches by equals and accepts null, and removal goes by index, so the dispatched
        // element is the one stored in the list rather than the argument.
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        E removed = super.remove(index);
        _removeSignal.dispatch(Collections.singletonList(removed));
        return true;
    }
}
