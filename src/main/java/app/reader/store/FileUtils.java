/*
 * Static file helpers under the app's internal files directory. They cover fixed directory paths,
 * recursive size measurement with readable formatting, recursive creation of directories and
 * files, and recursive deletion. The path constants are computed once at class load from
 * DolphinApplication.instance, which must be set before this class is first touched.
 * deleteRecursively and getOrCreateFile are synchronized on the class, so they exclude each other
 * but not the other helpers.
 */
package app.reader.store;

import com.valvaza.maintext.app.DolphinApplication;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
    public static String savingDestDir = DolphinApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "savingdest" + File.separator;
    public static String dolphinDir = DolphinApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "dolphin" + File.separator;
    /**
     * Built by appending to dolphinDir, and xfttsDir in turn nests inside this path.
     */
    public static final String dolphinCacheDir = new StringBuilder().append(dolphinDir).append(File.separator).append("dolphin").toString();
    public static final String xfttsDir = new StringBuilder().append(dolphinCacheDir).append(File.separator).append("xftts").toString();


    public static String getFolderSizeText(String path) {
        long size = computeSize(new File(path));
        // Zero or a missing path gives "0" with no unit, which also keeps log10 away from zero.
        if (size <= 0) return "0";
        final String[] units = new String[]{"b", "kb", "M", "G", "T"};
        // digitGroups is the largest power of 1024 not above size. For 1536 bytes the ratio is
        // about 1.06, giving 1, and 1536/1024 formats as "1.5 kb". For 500 the result is 0, giving
        // "500 b".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(
                size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getFixedCode() {
        return "YOUR_APP_ID";
    }


    public static String createFileWithParents(File file) {
        try {
            if (!file.getParentFile().exists()) {
                createDirWithParents(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            } else {
                file.createNewFile();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Recurses up to the first existing ancestor, then calls mkdir on each level on the way back
     * down, so parents are created before children.
     */
    public static String createDirWithParents(String path){
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                createDirWithParents(file.getParentFile().getAbsolutePath());
                file.mkdir();
            } else {
                file.mkdir();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * A missing file counts as 0. A directory is the recursive sum of its children, and a plain
     * file is its length.
     */
    public static long computeSize(File file) {
        if (file.exists()) {
            long size = 0;
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    size += computeSize(child);
                }
            } else {
                size = file.length();
            }
            return size;
        }
        return 0;
    }

    public static File getOrCreateDir(String dirPath) {
        File dirFile;
        dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            // mkdirs creates every missing ancestor. The File is returned whether or not creation
            // succeeded.
            dirFile.mkdirs();
        }
        return dirFile;
    }

    public static boolean hasXfttsDir(){
        File xDir = new File(xfttsDir);
        return xDir.exists();
    }

    public synchronized static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;
        if (file.isDirectory()) {
            // Children are deleted first because File.delete does not remove a directory that
            // still has entries.
            for (File child : file.listFiles()) {
                deleteRecursively(child.getPath());
            }
        }
        file.delete();
    }

    public synchronized static File getOrCreateFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // The parent directories are created before the file. An IOException from
                // createNewFile is swallowed and the File is returned anyway.
                getOrCreateDir(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
        }
        return file;
    }


}
