package com.miraro.appdata;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message, shown while feedback screenshots upload and the feedback is sent.
 */
public class UploadProgressDialog extends ProgressDialog {
    public UploadProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
