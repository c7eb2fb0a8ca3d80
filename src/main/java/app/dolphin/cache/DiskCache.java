/*
 * Keeps serialized objects and raw bytes as files in one cache directory, one file per key, and
 * limits the total by size and file count. Writes go through writeBytes, which takes the old file
 * off the counters, writes the new bytes and then records the file in Storage, evicting least
 * recently used files first. Reads go through readObject, which marks the key as used, strips a
 * header or deletes an expired file, then deserializes. A background ScanTask fills the counters
 * from files already on disk.
 */
package app.dolphin.cache;

import android.content.Context;
import android.os.Process;

import app.reader.store.FileUtils;
import app.util.DolphinUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件缓存，按key读写序列化对象及字节数据
 */
public class DiskCache {

    /**
     * One cache per directory and process, keyed by the directory's absolute path plus
     * getProcessTag(), e.g. ending in "cachebk_1234".
     */
    public static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

    /**
     * Returns the cache for "cachebk" under FileUtils.savingDestDir, creating it on first call
     * with a 50,000,000-byte limit and an Integer.MAX_VALUE file count; the lookup and insert keys
     * build the same string, so later calls find the stored instance.
     */
    public static DiskCache getInstance(Context context) {
        File storeDirectory = new File(FileUtils.savingDestDir, "cachebk");
        String identity = storeDirectory.getAbsoluteFile() + getProcessTag();
        DiskCache diskCache = instances.get(identity);
        if (diskCache == null) {
            diskCache = new DiskCache(storeDirectory, 50 * 1000 * 1000, Integer.MAX_VALUE);
            instances.put(storeDirectory.getAbsolutePath() + getProcessTag(), diskCache);
        }
        return diskCache;
    }

    public static String getProcessTag() {
        return "_" + Process.myPid();
    }

    public Storage storage;

    /**
     * A failure to create the directory is only printed, so construction goes on and Storage still
     * starts its scan thread.
     */
    public DiskCache(File directory, long maxSize, int maxCount) {
        try {
            if (!directory.exists() &&
                    !directory.mkdirs()
                    ) {
                throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        storage = new Storage(directory, maxSize, maxCount);
    }

    public Object readObject(String key) {
        File file = storage.touchFile(key);
        if (file.exists()) {
            Object obj = null;
            RandomAccessFile f = null;
            byte[] data = null;
            try {
                f = new RandomAccessFile(file, "r");
                data = new byte[(int) f.length()];
                f.read(data);
                // Unexpired data keeps only the bytes after the first space when it carries a
                // valid header and is deserialized unchanged otherwise; expired data makes the
                // method delete the file and return null.
                if (!DolphinUtils.isExpired(data)) {
                    if (DolphinUtils.isValidHeader(data)) {
                        // 去掉头部信息，保留空格之后的数据
                        int headerEnd = DolphinUtils.indexOfByte(data, ' ');
                        data = DolphinUtils.copyOfRange(data, headerEnd + 1, data.length);
                    }
                } else {
                    // The file is closed and f cleared before deleting, so the finally block does
                    // not close it twice, and forgetFile takes it off the counters.
                    data = null;
                    try {
                        f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    f = null;
                    storage.forgetFile(file);
                    file.delete();
                }

            } catch (Exception e) {
                data = null;
                e.printStackTrace();
            } finally {
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A deserialization failure is printed and leaves obj null.
            if (data != null) {
                ByteArrayInputStream bin = null;
                ObjectInputStream in = null;
                try {
                    bin = new ByteArrayInputStream(data);
                    in = new ObjectInputStream(bin);
                    obj = in.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bin != null) {
                        try {
                            bin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return obj;
        }
        return null;
    }

    /**
     * Serializes the object in memory and hands the bytes to writeBytes, so objects get the same
     * eviction and counting as raw bytes.
     */
    public void writeObject(String key, Serializable object) {
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] data = baos.toByteArray();
            writeBytes(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
    }

    public void writeBytes(String key, byte[] data) {
        // Overwrites any existing file for the key, whose size and count are taken off first.
        File file = storage.fileFor(key);
        storage.forgetFile(file);
        FileUtils.createFileWithParents(file);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            fout.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted at whatever size it has on disk even when
            // the write failed.
            storage.recordFile(file);
        }
    }


    /**
     * Tracks the directory's files: total bytes and file count in atomic counters, and each file's
     * last-use time in a synchronized map that evictOldest searches for the least recently used
     * file.
     */
    public class Storage {
        public File directory;
        public final long maxSize;
        public final int maxCount;
        public final AtomicLong currentSize;
        public final AtomicInteger currentCount;
        public final Map<File, Long> fileTimes = Collections
                .synchronizedMap(new HashMap<File, Long>());

        private Storage(File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            currentSize = new AtomicLong();
            currentCount = new AtomicInteger();
            // The counters start at 0 and are set by ScanTask on the thread started here, so they
            // can read low until the scan finishes.
            Thread scannerThread = new Thread(new ScanTask(this));
            scannerThread.start();
        }


        public long getFileSize(File file) {
            return file.length();
        }

        /**
         * Names the file with the decimal String.hashCode of the key, e.g. key "a" gives file
         * "97"; keys with equal hash codes share one file.
         */
        public File fileFor(String key) {
            String hashString = "" + key.hashCode();
            return new File(directory, hashString);
        }

        /**
         * Refreshing the time on disk and in fileTimes makes a just-read key the last one
         * evictOldest picks.
         */
        public File touchFile(String key) {
            File file = fileFor(key);
            //保持淘汰机制
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
            return file;
        }

        /**
         * First evicts until one more file fits maxCount, then evicts oldest files until the new
         * size fits maxSize, e.g. 49,900,000 bytes used plus a 300,000-byte file evicts until the
         * sum is at most 50,000,000. writeBytes has already removed this file from fileTimes, so
         * it cannot evict itself here.
         */
        private void recordFile(File file) {
            int count = currentCount.get();
            while (count + 1 > maxCount) {
                long sizeEvicted = evictOldest();
                currentSize.addAndGet(-sizeEvicted);
                count = currentCount.addAndGet(-1);
            }
            currentCount.addAndGet(1);
            long fileSize = getFileSize(file);
            long sizeTotal = currentSize.get();
            // Stops once nothing is left to evict, so a file over maxSize is still kept.
            while (sizeTotal + fileSize > maxSize && !fileTimes.isEmpty()) {
                long sizeEvicted = evictOldest();
                sizeTotal = currentSize.addAndGet(-sizeEvicted);
            }
            currentSize.addAndGet(fileSize);

            long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
        }

        /**
         * Scans every entry for the smallest time while holding the map's lock, which iterating a
         * synchronizedMap requires; returns 0 when nothing is tracked.
         */
        private long evictOldest() {
            long size = 0;
            if (fileTimes.isEmpty()) {
                return size;
            }
            File oldestKey = null;
            Long oldestTime = null;
            Set<Map.Entry<File, Long>> entrySet = fileTimes.entrySet();
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (oldestKey == null) {
                        oldestKey = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long time = entry.getValue();
                        if (time < oldestTime) {
                            oldestKey = entry.getKey();
                            oldestTime = time;
                        }
                    }
                }
            }
            // The size is read before deletion. The entry is dropped if the delete succeeded or
            // the file is already gone (it then frees 0 bytes).
            size = getFileSize(oldestKey);
            boolean succeed = oldestKey.delete();
            if (succeed || !oldestKey.exists()) {
                fileTimes.remove(oldestKey);
            }
            return size;
        }

        /**
         * Stops tracking the file and takes its size and count off the counters if it exists.
         */
        private void forgetFile(File file) {
            fileTimes.remove(file);
            if (file.exists()) {
                currentSize.addAndGet(-getFileSize(file));
                currentCount.addAndGet(-1);
            }
        }
    }
}
