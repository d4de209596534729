package com.miraro.appdata;

import android.app.Activity;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;

/**
 * Stops a download of the given size before it starts when there is no network to fetch it.
 */
public class DataFlowChecker {

    /**
     * @return true when the download is stopped here
     */
    public static boolean interceptDownload(Activity activity, long bytes) {
        if (bytes > 0 && "no_network".equals(NetworkStateHelper.getInstance().getNetworkType())) {
            Toast.makeText(activity, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
