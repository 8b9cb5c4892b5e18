/*
 * Dispatches run on the calling thread while the map's lock is still held. Handlers therefore see
 * the map already changed, and other threads' reads and writes wait until every handler returns.
 * Only put and remove dispatch directly.
 */
package de.priretia.emag.signal.collection;

import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A HashMap whose put of a new key signals the value as added, a put over another value signals
 * the old one removed and the new one added, and whose remove signals the value removed. Its reads
 * and writes hold the map's lock, so threads may share it; keySet, values and entrySet are copies.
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
    public synchronized V put(K key, V value) {
        // containsKey is checked first because a null result from super.put cannot tell a new key
        // from a key that held null.
        boolean existed = containsKey(key);
        V old = super.put(key, value);
        // Identity, not equals, decides here. Example: key a holds x; put(a, x) dispatches
        // nothing, while put(a, y) dispatches remove [x] and then add [y], even when y equals x.
        if (existed && old != value) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        if (!existed || old != value) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public synchronized V remove(Object key) {
        boolean existed = containsKey(key);
        V old = super.remove(key);
        // A key mapped to null still dispatches a one-element list holding null; a missing key
        // dispatches nothing.
        if (existed) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public synchronized V get(Object key) {
        // Reads take the lock too, so they never run while another thread is inside put or remove.
        return super.get(key);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return super.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(Object value) {
        return super.containsValue(value);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized Set<K> keySet() {
        // The copy is made under the lock, so callers can iterate it while other threads change
        // the map, and changes to the copy never reach the map.
        return new HashSet<K>(super.keySet());
    }

    @Override
    public synchronized Collection<V> values() {
        return new ArrayList<V>(super.values());
    }

    @Override
    public synchronized Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entries = new HashSet<Map.Entry<K, V>>();
        for (Map.Entry<K, V> entry : super.entrySet()) {
            // Each entry is copied into a SimpleEntry, so setValue on a returned entry leaves the
            // map unchanged and signals nothing.
            entries.add(new AbstractMap.SimpleEntry<K, V>(entry));
        }
        return entries;
    }

    @Override
    public synchronized Map<K, V> clone() {
        // The clone is a plain HashMap with no signals and no lock.
        return new HashMap<K, V>(this);
    }
}
