package com.zalrelor.uac.android.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SDKUtils {
    public static AlertDialog.Builder buildAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
