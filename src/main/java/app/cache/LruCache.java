/*
 * Keeps at most 256 entries in access order, evicting the least recently used entry whenever an
 * insertion pushes the size past that limit.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public LruCache() {
        super(256, 1f, true);
        this.maxSize = 256;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> entry) {
        // Called by LinkedHashMap after each insertion, so the map briefly holds 257 entries
        // before the eldest is dropped.
        return size() > this.maxSize;
    }
}
