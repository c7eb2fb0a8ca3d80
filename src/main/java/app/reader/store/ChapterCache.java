/*
 * Keeps each chapter's text as a file inside a folder named after the sanitized book id under
 * FileUtils.dolphinDir, and lists a book's chapter records from the database. The file name joins
 * the zero-padded index, the sanitized chapter name and the suffix "data6". chapterFile,
 * readChapter, hasChapter and isChapterCached each rebuild that same path, so the naming must
 * change everywhere at once or existing files are no longer found. writeChapter and
 * deleteBookCache are synchronized on the class, so a write and a whole-book delete cannot
 * overlap; reads and existence checks take no lock.
 */
package app.reader.store;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.database.CollectDatabase;
import app.textdown.chapterqueue.ChapterItem;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.gen.ChapterInfoDao;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public class ChapterCache {
    public static final Charset UTF8 = Charset.forName("UTF-8");


    public static synchronized boolean deleteBookCache(String bookId) {
        if (bookId == null) {
            return false;
        }
        // Same folder that chapterFile writes into, so one recursive delete removes every chapter
        // of the book.
        String folderPath = FileUtils.dolphinDir + sanitizeName(bookId);
        return deleteDirectory(folderPath);
    }

    /**
     * A null or empty id gives null, not an empty list; rows are matched on their Id column and
     * sorted by CurrIndex into reading order.
     */
    public static List<ChapterInfo> queryChapters(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        return CollectDatabase.getSession()
                              .chapterInfoDao
                              .queryBuilder()
                              .where(ChapterInfoDao.Properties.Id.eq(bookId))
                              .orderAsc(ChapterInfoDao.Properties.CurrIndex)
                              .build()
                              .list();
    }

    public static boolean deleteDirectory(String folder) {
        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }

        File dirFile = new File(folder);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean deleted = true;
        File[]  files = dirFile.listFiles();
        // Files are deleted and subfolders handled recursively; the first failure stops the loop,
        // which can leave the tree partly removed and makes the method return false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                File file = new File(files[i].getAbsolutePath());
                deleted = file.exists() && file.isFile() && file.delete();
                if (!deleted) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }
        if (!deleted) {
            return false;
        }
        // Reached only after every child was removed, since File.delete fails on a non-empty
        // folder; an empty folder skips the loop with deleted still true.
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回章节文件名
     */
    @SuppressLint("DefaultLocale")
    public static String chapterFileName(int index, String name) {
        // Five-digit padding keeps names in chapter order, e.g. index 7 and name "Ch.1" give
        // "00007-Ch1".
        return String.format("%05d-%s", index, sanitizeName(name));
    }

    /**
     * 返回章节文件
     */
    public static File chapterFile(String bookId, int index, String name) {
        return FileUtils.getOrCreateFile(
                FileUtils.dolphinDir + sanitizeName(bookId) + File.separator +
                chapterFileName(index, name) + "data6");
    }


    /**
     * Returns null if the file is missing or can't be read. The text includes the title and blank
     * lines that writeChapter adds.
     */
    public static String readChapter(ChapterInfo ch) {
        // Same path as chapterFile but built with new File, so a missing chapter gives null
        // instead of an empty file being created.
        File file = new File(FileUtils.dolphinDir + sanitizeName(ch.getId()) + File.separator +
                             chapterFileName(ch.getCurrIndex(), ch.getDurChapterName()) + "data6");
        if (!file.exists()) {
            return null;
        }
        byte[] data = null;
        try (FileInputStream inStream = new FileInputStream(file)) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1000);
            byte[]  buffer = new byte[1000];
            int len;
            // Copies 1000-byte chunks until read returns -1, then decodes the whole buffer as
            // UTF-8.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            data = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new String(data, UTF8);
    }

    public static boolean hasChapter(ChapterItem item) {
        File file = new File(
                FileUtils.dolphinDir + sanitizeName(item.bookId) + File.separator +
                chapterFileName(item.index, item.name) + "data6");
        return file.exists();
    }


    public static synchronized boolean writeChapter(String bookId, int index, String name,
                                                    String content) {
        if (content == null) {
            return false;
        }

        File file = chapterFile(bookId, index, name);

        // FileWriter replaces any existing file and uses the platform default charset, which on
        // Android is UTF-8, matching readChapter. For name "Intro" and content "Hello" the file
        // holds "Intro\n\nHello\n\n".
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            bw.write(name + "\n\n");
            bw.write(content);
            bw.write("\n\n");
            bw.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isChapterCached(ChapterInfo ch) {
        File file = new File(FileUtils.dolphinDir + sanitizeName(ch.getId()) + File.separator +
                             chapterFileName(ch.getCurrIndex(), ch.getDurChapterName()) + "data6");
        return file.exists();
    }

    /**
     * 替换文件名特殊字符
     */
    public static String sanitizeName(String content) {
        // Removes backslash, slash, colon, star, question mark, quote, angle brackets, pipe and
        // dot, e.g. "Vol.1: Start?" becomes "Vol1 Start"; a null argument throws, which is why
        // deleteBookCache checks bookId first.
        return content.replaceAll("[\\\\/:*?\"<>|.]", "");
    }
}
