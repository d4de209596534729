package com.zenlalio.account.utils;

import android.net.Uri;

import com.zenlalio.account.api.CPAccountConfig;

import java.io.File;

/**
 * The avatar cache in the host's cache folder.
 */
public class FileUtils {

    public static String getAvatarCachePath() {
        return new File(CPAccountConfig.getInstance().getApplication().getCacheDir(), "cp_avatar").getAbsolutePath();
    }

    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? String.valueOf(url.hashCode()) : name;
    }

    /**
     * @return 已缓存的头像文件，没有时为null
     */
    public static File getAvatarCacheFile(String fileName) {
        File file = new File(getAvatarCachePath(), fileName);
        return file.isFile() && file.length() > 0 ? file : null;
    }
}
