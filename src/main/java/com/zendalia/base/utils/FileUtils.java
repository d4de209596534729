/*
 * Builds paths under an app folder on external storage, creates directories and files, writes or
 * appends bytes, copies streams into files, reads one setting from a properties file there, and
 * closes streams and cursors while logging failures through LogUtils. The path helpers return an
 * empty string when storage is not mounted, and getDownloadDir and readProperties test for that
 * before going further. The writing and reading methods log and return false or a default instead
 * of throwing, except createFile and copyFile, which let IOException reach the caller.
 */
package com.zendalia.base.utils;

import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

public class FileUtils {
    protected static final String TAG = "FileUtils";

    private static final String ROOT_DIR = "zendalia";

    private static final String DOWNLOAD_DIR = "download";

    private static final String WANKA_PROPERTIES = "wanka_properties";

    /**
     * @return true if external storage is mounted with read/write access
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return "" for sd card not available
     */
    public static String getExternalStoragePath() {
        if (isSDCardAvailable()) {
            // Yields the storage root plus the app folder, e.g. a root of /sdcard gives
            // /sdcard/zendalia; the folder itself is not created here.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR;
        } else {
            return "";
        }
    }

    /**
     * 在sd卡上某目录下的文件，下载默认存在的文件夹
     */
    public static String getDownloadDir() {
        final StringBuffer pathBf = new StringBuffer();
        final String storagePath = FileUtils.getExternalStoragePath();
        // The empty result is passed on, so callers never get a bare "/download" path.
        if (TextUtils.isEmpty(storagePath)) {
            return "";
        }
        pathBf.append(storagePath).append(File.separator).append(DOWNLOAD_DIR);
        return pathBf.toString();
    }

    /**
     * 创建文件夹的方法
     * 
     * @param path 文件夹路径
     * @return 文件夹创建成功标识
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        // An existing directory counts as success; otherwise mkdirs creates every missing parent
        // and returns false if the path is an existing file or creation fails. A null path throws
        // NullPointerException from the File constructor.
        return (dir.exists() && dir.isDirectory()) ? true : dir.mkdirs();
    }

    /**
     * 创建文件的方法
     * 
     * @param file 需要创建的文件
     * @return 是否创建成功的标识
     */
    public static boolean createFile(File file) throws IOException {
        // An existing regular file is reported as created and left untouched; a directory at that
        // path falls through and createNewFile returns false.
        if (file.exists() && !file.isDirectory()) {
            return true;
        } else if (FileUtils.createDirs(file.getParent())) {
            return file.createNewFile();
        }
        return false;
    }

    /**
     * Writes data through a RandomAccessFile, replacing the contents unless append is true, and
     * returns true only after the bytes are written; any exception is logged and yields false. The
     * parent directory must already exist, because createNewFile throws when it does not.
     */
    public static boolean writeFile(byte[] data, File file, boolean append) {
        boolean result = false;
        // 若文件创建成功返回为true
        boolean canCreate = true;
        RandomAccessFile out = null;
        try {
            if (file.exists()) {
                // For overwrite, the file is deleted and recreated so the seek below starts at
                // offset 0.
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                canCreate = file.createNewFile();
            }
            if (canCreate) {
                if (file.canWrite()) {
                    // Mode rws pushes content and metadata to the device on each write, so the
                    // data is on disk when true is returned.
                    out = new RandomAccessFile(file, "rws");
                    out.seek(out.length());
                    out.write(data);
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        } finally {
            FileUtils.close(out);
        }
        return result;
    }

    /**
     * Appends everything from in to the end of dst, creating dst if absent, and closes both
     * streams even when a read or write throws; the IOException still reaches the caller. A null
     * stream returns false and leaves dst untouched.
     */
    public static boolean copyFile(InputStream in, File dst) throws IOException {
        boolean result = false;
        if (in != null) {
            RandomAccessFile out = null;
            try {
                out = new RandomAccessFile(dst, "rw");
                out.seek(dst.length());
                int n;
                byte[] buffer = new byte[1024];
                // Stops when read returns 0 or -1; a 2500-byte stream read in full chunks gives
                // writes of 1024, 1024 and 452 bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                result = true;
            } finally {
                FileUtils.close(out);
                FileUtils.close(in);
            }
        }
        return result;
    }

    /**
     * Looks up propertyName in the properties file under the app folder; defaultValue comes back
     * when storage is unmounted, the file is missing or unreadable, or the key is absent.
     */
    public static String readProperties(String propertyName, String defaultValue) {
        FileInputStream inStream = null;
        try {
            String path = getExternalStoragePath();
            if (TextUtils.isEmpty(path.trim())) {
                return defaultValue;
            }
            File file = new File(path, WANKA_PROPERTIES);
            inStream = new FileInputStream(file);
            Properties p = new Properties();
            p.load(inStream);
            return p.getProperty(propertyName, defaultValue);
        } catch (Exception e) {
            LogUtils.w(TAG, e.getMessage());
        } finally {
            FileUtils.close(inStream);
        }
        return defaultValue;
    }

    /**
     * Logs and swallows IOException, ignores null and always returns true, so it can sit in
     * finally blocks for streams that were never opened.
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return true;
    }

    public static boolean close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return true;
    }

    public static boolean isEmpty(String text) {
        // Trims before comparing, so null, "", "  " and " NULL " all count as empty.
        return text == null || "".equalsIgnoreCase(text.trim()) || "null".equalsIgnoreCase(text.trim());
    }
}
