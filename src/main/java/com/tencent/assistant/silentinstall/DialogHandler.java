package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the Runnable a message carries (a dialog to show) on its looper. */
class DialogHandler extends Handler {
    DialogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
