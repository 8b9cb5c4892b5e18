package de.priretia.emag.signal.collection;

import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A HashMap whose put of a new key signals the value as added, a put over another value signals
 * the old one removed and the new one added, and whose remove signals the value removed.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
    private final SignalFactory.SignalImpl<List<V>> _addSignal;
    private final SignalFactory.SignalImpl<List<V>> _removeSignal;

    public SignalingHashMap(SignalFactory signalFactory) {
        _addSignal = signalFactory.createSignal();
        _removeSignal = signalFactory.createSignal();
    }

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        boolean existed = containsKey(key);
        V old = super.put(key, value);
        if (existed && old != value) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        if (!existed || old != value) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public V remove(Object key) {
        boolean existed = containsKey(key);
        V old = super.remove(key);
        if (existed) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public Map<K, V> clone() {
        return new HashMap<K, V>(this);
    }
}
