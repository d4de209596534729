/*
 * Reports a cancelled download prompt to the handler's callback as status 33.
 */
package com.zendalia.wanka.ssp.base.core;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final AdClickHandler handler;

    CancelListener(AdClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.notifyCallback(33);
    }
}
