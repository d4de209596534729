package com.zenlalio.account.utils;

import android.app.Application;

import com.zenlalio.account.api.CPAccountConfig;

/**
 * Resource ids looked up by name in the host app's package.
 */
public class ResIdGetter {
    private static final ResIdGetter INSTANCE = new ResIdGetter();

    private ResIdGetter() {
    }

    public static ResIdGetter getInstance() {
        return INSTANCE;
    }

    private int get(String name, String type) {
        Application app = CPAccountConfig.getInstance().getApplication();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    public int getStringId(String name) {
        return get(name, "string");
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getDimenId(String name) {
        return get(name, "dimen");
    }

    public int getDrawableId(String name) {
        return get(name, "drawable");
    }

    public int getColorId(String name) {
        return get(name, "color");
    }

    public int getLayoutId(String name) {
        return get(name, "layout");
    }
}
