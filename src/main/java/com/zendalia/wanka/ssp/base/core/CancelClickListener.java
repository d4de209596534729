package com.zendalia.wanka.ssp.base.core;

import android.content.DialogInterface;

/**
 * Negative button of the download confirm dialog: reports status 33, like a cancel.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AdClickHandler handler;

    CancelClickListener(AdClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.notifyCallback(33);
    }
}
