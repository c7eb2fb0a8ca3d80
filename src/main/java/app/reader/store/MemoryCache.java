/*
 * Process-wide key-value store reached through a lazily created instance; the map is a static
 * field that the constructor replaces, so building another instance empties what every instance
 * sees.
 */
package app.reader.store;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache {

    public static MemoryCache instance;
    public static Map<String, Object> cache;

    public MemoryCache() {
        cache = new HashMap<>();
    }

    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null)
                    instance = new MemoryCache();
            }
        }
        return instance;
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }
}
