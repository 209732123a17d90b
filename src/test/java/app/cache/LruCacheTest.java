/*
 * One Robolectric test of LruCache's default capacity and its eviction order.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DNS answer cache keeps the 256 most recently used hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LruCacheTest {
    @Test
    public void evictsTheLeastRecentlyUsedHostPastItsSize() {
        LruCache<String, Integer> cache = new LruCache<>();
        for (int i = 0; i < 256; i++) {
            cache.put("host" + i, i);
        }
        // Reading host0 makes it the most recent entry, so the 257th put evicts host1, the oldest
        // untouched entry, and the size stays 256.
        cache.get("host0");
        cache.put("host256", 256);
        assertEquals(256, cache.size());
        assertTrue(cache.containsKey("host0"));
        assertFalse(cache.containsKey("host1"));
    }
}
