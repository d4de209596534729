/*
 * Looks up a StringResources entry by case-insensitive name and returns its locale text, or an
 * empty string when nothing matches.
 */
package com.zenlalio.android.app.update.view;

/**
 * 资源帮助类
 * 
 */
public class StringResourceHelper {

    public static String getString(String key) {
        StringResources res = StringResources.getStringResourceByKey(key);
        if (res != null) {
            return res.getValue();
        }
        return "";
    }
}
