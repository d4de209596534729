package com.miraro.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The upgrade SDK's texts, in Chinese, or English on a device in another language. */
public final class ResourceStrings {

    private static final ResourceStrings INSTANCE = new ResourceStrings();
    private final Map<String, String[]> texts = new HashMap<String, String[]>();

    private ResourceStrings() {
        texts.put("update_please_insert_sdcard", new String[]{"请插入SD卡", "Please insert an SD card"});
        texts.put("update_download_ongoing", new String[]{"正在下载：", "Downloading: "});
        texts.put("update_update_download_failure", new String[]{"下载失败，点击继续", "Download failed, tap to continue"});
    }

    public static ResourceStrings getInstance() {
        return INSTANCE;
    }

    /** An unknown key gives "". */
    public String getString(String key) {
        String[] text = texts.get(key);
        if (text == null) {
            return "";
        }
        return "zh".equals(Locale.getDefault().getLanguage()) ? text[0] : text[1];
    }
}
