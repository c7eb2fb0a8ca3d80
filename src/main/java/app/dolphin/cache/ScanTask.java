/*
 * Rebuilds a Storage's counters and last-use times from the cache directory on the thread Storage
 * starts: file sizes and count are summed and each file's lastModified time is put in fileTimes,
 * then the totals replace currentSize and currentCount. When listFiles returns null, nothing
 * changes.
 */
package app.dolphin.cache;

import java.io.File;

public class ScanTask implements Runnable {
        public final DiskCache.Storage storage;

        public ScanTask(DiskCache.Storage storage) {
            this.storage = storage;
        }

        @Override
        public void run() {
            int size = 0;
            int count = 0;
            File[] cachedFiles = storage.directory.listFiles();
            if (cachedFiles != null) {
                for (File cachedFile : cachedFiles) {

                    size += storage.getFileSize(cachedFile);
                    count += 1;
                    storage.fileTimes.put(cachedFile, cachedFile.lastModified());
                }
                storage.currentSize.set(size);
                storage.currentCount.set(count);
            }
        }
    }
