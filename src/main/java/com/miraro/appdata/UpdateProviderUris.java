package com.miraro.appdata;

import android.net.Uri;

/**
 * The updates table of manage.UpdateProvider: installed apps for which the store has a newer
 * version.
 */
public final class UpdateProviderUris {
    public static final String AUTHORITY = "com.zenlalio.android.coolmart.updates";
    public static final String TABLE = "updates";
    public static final Uri UPDATES_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    private UpdateProviderUris() {
    }
}
