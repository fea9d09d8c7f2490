package org.braledex.openam.utils.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its least recently used entry once it holds more than its maximum size.
 */
public class LeastRecentlyUsed<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    /** Creates the map, holding at most maxSize entries. */
    public LeastRecentlyUsed(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
