package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

import com.qq.AppService.AstApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Removable SD cards besides the primary external storage, and their space. */
public class ExternalStorage {

    /** The roots of the mounted removable cards (the app's folders on them, cut to the card). */
    public static List<String> getExternalSDCardPaths() {
        List<String> paths = new ArrayList<>();
        File[] dirs = AstApp.getInstance().getExternalFilesDirs(null);
        for (int i = 1; dirs != null && i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getAbsolutePath();
                int android = path.indexOf("/Android/");
                paths.add(android > 0 ? path.substring(0, android) : path);
            }
        }
        return paths;
    }

    public static long getTotalExternalSdCardSize() {
        long size = 0;
        for (String path : getExternalSDCardPaths()) {
            StatFs stat = new StatFs(path);
            size += stat.getBlockCountLong() * stat.getBlockSizeLong();
        }
        return size;
    }

    public static long getAvailableExternalSdCardSize() {
        long size = 0;
        for (String path : getExternalSDCardPaths()) {
            StatFs stat = new StatFs(path);
            size += stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
        return size;
    }
}
