package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

public class DeviceUtils {
    /** Whether the device tells of multi-touch (pinch zoom): the web pages then hide their zoom buttons. */
    public static final boolean IS_SURPORT_MUTITOUCH_GESTURER = com.qq.AppService.AstApp.getInstance().getPackageManager()
            .hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

    public static int getSelfVersionCode() {
        try {
            AstApp app = AstApp.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the primary external storage is emulated on internal storage. */
    public static boolean isSdCardEmulated() {
        return android.os.Environment.isExternalStorageEmulated();
    }

    /** Free bytes on external storage, 0 when there is none. */
    public static long getAvailableExternalMemorySize() {
        java.io.File dir = android.os.Environment.getExternalStorageDirectory();
        return dir == null ? 0 : dir.getUsableSpace();
    }

    /** Free bytes on internal storage. */
    public static long getAvailableInternalMemorySize() {
        return android.os.Environment.getDataDirectory().getUsableSpace();
    }
}
