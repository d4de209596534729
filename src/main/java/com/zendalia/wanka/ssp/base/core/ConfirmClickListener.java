/*
 * Handles the prompt's confirm button by reporting status 34 to the handler's callback and then
 * starting the download with the ad and listener captured when the dialog was built.
 */
package com.zendalia.wanka.ssp.base.core;

import android.content.DialogInterface;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final AdClickHandler handler;
    final AdData ad;
    final DownloadListener listener;


    ConfirmClickListener(AdClickHandler handler, final AdData ad, DownloadListener listener) {
        this.handler = handler;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The status is reported before the download is scheduled.
        handler.notifyCallback(34);
        handler.startDownload(ad, listener);
    }
}
