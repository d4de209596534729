package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

import java.io.File;

public class FileUtil {
    /** The folder for temporary copies of APK parts, made on first use. */
    public static String getAPKTmpCacheDir() {
        File dir = new File(AstApp.getInstance().getCacheDir(), "apktmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Whether the primary external storage is mounted and writable. */
    public static boolean isSDCardExistAndCanWrite() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                && android.os.Environment.getExternalStorageDirectory().canWrite();
    }

    /** The web pages' cache and database folder, made on first use. */
    public static String getWebViewCacheDir() {
        File dir = new File(AstApp.getInstance().getCacheDir(), "webview");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
