package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/** The SDK's files: its settings file in the app's assets and its download folder. */
public class HjAdFileUtils {

    /** The assets file "name.properties", or null when the app has none. */
    public static Properties getProperties(Context context, String name) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name + ".properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    public static Properties getProperties(String name) {
        return getProperties(HjUIUtils.getContext(), name);
    }

    /** The folder the ad apps are downloaded to, ending in "/". */
    public static String getDownloadDir() {
        Context context = HjUIUtils.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "apk/zendalia_ad");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
