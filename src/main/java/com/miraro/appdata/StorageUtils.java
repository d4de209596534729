package com.miraro.appdata;

import android.content.Context;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;

import java.io.File;

/**
 * Free space of the folder downloads are written to.
 */
public class StorageUtils {

    /**
     * True, after telling the user, when fewer than bytes are free for downloads.
     */
    public static boolean isStorageInsufficient(Context context, long bytes) {
        File dir = DownloadTaskManager.getApkDir(context);
        if (dir.getUsableSpace() >= bytes) {
            return false;
        }
        Toast.makeText(context, R.string.not_enough_spcae, Toast.LENGTH_SHORT).show();
        return true;
    }
}
