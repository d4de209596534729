/*
 * Checks that the target filesystem has room before a download writes to it. It throws
 * StopRequestException with status 198 when space is short and 199 when external media is not
 * mounted. reserveSpace maps a destination code and path to one of three directories. checkSpace
 * then compares the requested bytes with StatFs free space minus a 5 MB reserve. One shared
 * instance is built from the first Context passed to getInstance.
 */
package com.zenlalio.android.app.update.dlpkg;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.zenlalio.android.app.update.config.PathConfig;
import com.zenlalio.android.app.update.util.LogUtil;

import java.io.File;

class DownloadStorage {
    public static final String DOWNLOADS_DIR = "/"
            + Environment.DIRECTORY_DOWNLOADS;

    private static DownloadStorage instance = null;

    private int mCounterA = 0;
    private int mCounterB = 0;
    private final Context mContext;
    private final File cacheDir;
    private final File systemCacheDir;
    private Thread mThread = null;

    private DownloadStorage(Context context) {
        mContext = context;
        cacheDir = context.getCacheDir();
        systemCacheDir = Environment.getDownloadCacheDirectory();
    }

    /**
     * Synchronized lazy creation; later calls ignore their context argument.
     */
    static synchronized DownloadStorage getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStorage(context);
        }

        return instance;
    }

    /**
     * Uses code 7, which resolves to the PathConfig.cacheRoot directory whatever the path is.
     */
    public void reserveCacheSpace(long bytes) throws StopRequestException {
        reserveSpace(7, PathConfig.cacheRoot,
                bytes);
    }

    public void reserveSpace(int destination, String path, long bytes)
            throws StopRequestException {
        File dir = null;

        if (path == null) {
            throw new IllegalArgumentException("path can't be null");
        }
        // Codes 1 to 3 use the app cache directory, 5 the system download cache, and 7
        // PathConfig.cacheRoot. Code 4 picks whichever of the two cache directories the path
        // starts with. Any other code, or a code-4 path under neither directory, leaves dir null
        // and triggers the exception below.
        switch (destination) {
            case 1:
            case 2:
            case 3:
                dir = cacheDir;
                break;
            case 4:
                if (path.startsWith(cacheDir.getPath())) {
                    dir = cacheDir;
                } else if (path.startsWith(systemCacheDir.getPath())) {
                    dir = systemCacheDir;
                }
                break;
            case 5:
                dir = systemCacheDir;
                break;
            case 7:
                dir = new File(PathConfig.cacheRoot);
                destination = 7;
                break;
        }
        if (dir == null) {
            throw new IllegalStateException(
                    "invalid combination of destination: " + destination
                            + ", path: " + path);
        }
        checkSpace(dir, bytes, destination);
    }

    private synchronized void checkSpace(File dir, long bytes, int destination)
            throws StopRequestException {

        // Zero bytes needs no check at all, not even the mount check.
        if (bytes == 0) {
            return;
        }

        // Codes 0 and 4 require mounted external storage; otherwise the download stops with status
        // 199.
        if ((destination == 0 || destination == 4)
                && !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            throw new StopRequestException(
                    199,
                    "external media not mounted");
        }

        long bytesAvailable = getAvailableBytes(dir);

        // keeps 5 MB of the filesystem in reserve
        long bytesDiff = bytesAvailable - 5242880L;

        // If free space is below 10 MB it is read again. If it is still low, the system cache
        // directory only logs, while any other directory fails with 198. bytesDiff keeps the first
        // reading.
        if (bytesAvailable < 10485760L) {
            bytesAvailable = getAvailableBytes(dir);
            if (bytesAvailable < 10485760L) {
                if (dir.equals(systemCacheDir)) {
                    LogUtil.d("AppUpdate",
                            "System cache dir ('/cache') is running low on space.space available (in bytes): "
                                    + bytesAvailable);
                } else {
                    throw new StopRequestException(198,
                            "space in the filesystem rooted at: " + dir
                                    + " is below 10% availability. stopping this download.");
                }
            }
        }

        // For the app cache directory, the 100 MB quota is checked here but only logged; it never
        // throws.
        if (dir.equals(cacheDir)) {
            long cacheRemainingBytes = remainingQuota(cacheDir);
            if (cacheRemainingBytes < 10485760L) {
                LogUtil.d("AppUpdate",
                        "Downloads data dir: " + dir
                                + " is running low on space. space available (in bytes): "
                                + cacheRemainingBytes);
            }
            if (cacheRemainingBytes < bytes) {
                remainingQuota(cacheDir);
            }
        }

        // The deciding test. With 20 MB free and 16 MB requested, bytesDiff is 15 MB, which is
        // less than 16 MB, so the download stops with 198.
        if (bytesDiff < bytes) {
            throw new StopRequestException(
                    198,
                    "not enough free space in the filesystem rooted at: " + dir
                            + " and unable to free any more");
        }

    }

    // a 100 MB quota minus the size of the files already in the directory
    private long remainingQuota(File cacheDir2) {

        long totalQuota = 104857600L;

        // listFiles returns null when the path is not a readable directory, which leaves the full
        // 100 MB. Only top-level entries are subtracted, so the result can go negative.
        File[] files = cacheDir2.listFiles();

        if (files != null) {
            for (File file : files) {
                totalQuota -= file.length();
            }
        }

        return totalQuota;
    }

    private long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());
        // put a bit of margin (in case creating the file grows the system by a
        // few blocks)
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        // Example: 1000 free blocks of 4096 bytes give 996 × 4096 = 4,079,616 bytes. Fewer than 4
        // free blocks gives a negative result.
        return stat.getBlockSize() * availableBlocks;
    }

}
