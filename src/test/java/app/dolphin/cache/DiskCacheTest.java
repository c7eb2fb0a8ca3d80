package app.dolphin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The category and tag pages' disk cache. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // A cache over a folder holding one empty file, once its start-up scan has counted that file.
    DiskCache cache(long maxSize) throws Exception {
        File dir = folder.newFolder();
        new File(dir, "seed").createNewFile();
        DiskCache cache = new DiskCache(dir, maxSize, Integer.MAX_VALUE);
        while (cache.storage.currentCount.get() == 0) Thread.sleep(5);
        return cache;
    }

    // An overwrite counts the key once with its new size; an expired entry read back leaves the counters.
    @Test
    public void countersFollowOverwritesAndExpiredReads() throws Exception {
        DiskCache cache = cache(1000);
        cache.writeBytes("page", new byte[100]);
        cache.writeBytes("page", new byte[40]);
        cache.writeBytes("old", "0000000000001-1 x".getBytes());
        assertNull(cache.readObject("old"));

        assertEquals(2, cache.storage.currentCount.get());
        assertEquals(40, cache.storage.currentSize.get());
        assertFalse(cache.storage.fileTimes.containsKey(cache.storage.fileFor("old")));
    }

    // Eviction passes over a looked-up key that has no file, and ends when an entry is larger than the cache.
    @Test
    public void evictionEndsOnMissingFilesAndOversizeEntries() throws Exception {
        DiskCache cache = cache(100);
        assertNull(cache.readObject("missing"));
        Thread.sleep(5);
        cache.writeBytes("a", new byte[60]);
        Thread.sleep(5);
        written(() -> cache.writeBytes("b", new byte[60]));
        assertFalse(cache.storage.fileFor("a").exists());
        assertTrue(cache.storage.fileFor("b").exists());

        written(() -> cache.writeBytes("big", new byte[150]));
        assertTrue(cache.storage.fileFor("big").exists());
        assertEquals(150, cache.storage.currentSize.get());
    }

    // Runs a write that must end within ten seconds.
    static void written(Runnable write) throws InterruptedException {
        Thread writer = new Thread(write);
        writer.setDaemon(true);
        writer.start();
        writer.join(10000);
        assertFalse("the write never ended", writer.isAlive());
    }
}
