package com.zenlalio.android.app.update.util;

/** The file name of one of the update SDK's databases, from its table's name: one file each. */
public final class DbNameProvider {

    private DbNameProvider() {
    }

    public static String getName(String table) {
        return "appupdate_" + table + ".db";
    }
}
