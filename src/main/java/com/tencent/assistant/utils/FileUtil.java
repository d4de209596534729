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
}
