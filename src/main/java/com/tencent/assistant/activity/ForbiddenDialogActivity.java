package com.tencent.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.tencent.assistant.utils.FunctionUtils;
import com.zenlalio.android.coolmart.R;

/** The backend refused this client (event 1042): a dialog says so, and its button closes the store. */
public class ForbiddenDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.forbidden_title)
                .setMessage(R.string.forbidden_content)
                .setCancelable(false)
                .setPositiveButton(R.string.forbidden_exit, (dialog, which) -> FunctionUtils.doExist(this))
                .show();
    }
}
