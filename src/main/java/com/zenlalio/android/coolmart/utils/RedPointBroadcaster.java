/*
 * Broadcasts a RED_POINT_UPDATE_ACTION intent from the application context, carrying the tab index
 * as its TAB_INDEX extra.
 */
package com.zenlalio.android.coolmart.utils;

import android.content.Intent;

import com.zenlalio.android.coolmart.MainApplication;

public class RedPointBroadcaster {
    public static void sendRedPointUpdate(int tabIndex) {
        Intent intent = new Intent("RED_POINT_UPDATE_ACTION");
        intent.putExtra("TAB_INDEX", tabIndex);
        MainApplication.getCoolmartApplication().sendBroadcast(intent);
    }
}
