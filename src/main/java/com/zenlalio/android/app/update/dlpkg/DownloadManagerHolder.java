/*
 * Process-wide static slots for the Context and the DownloadManager2. init must run first: before
 * it, getManager returns null and getContentResolver would dereference a null Context. Each init
 * replaces the manager with a new DownloadManagerImpl.
 */
package com.zenlalio.android.app.update.dlpkg;

import android.content.ContentResolver;
import android.content.Context;

public class DownloadManagerHolder {
    private static DownloadManager2 instance = null;
    private static Context mContext = null;

    public static DownloadManager2 getManager() {
        return instance;
    }

    public static void init(Context context) {
        mContext = context;
        instance = new DownloadManagerImpl(mContext);
    }

    public static ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    public static Context getContext() {
        return mContext;
    }
}
