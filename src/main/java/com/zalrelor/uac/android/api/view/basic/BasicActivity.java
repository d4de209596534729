package com.zalrelor.uac.android.api.view.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.common.CRManager;
import com.zalrelor.uac.android.common.PromptResource;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.util.ContextUtils;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.ws.BasicWsApi;

/**
 * Base of the SDK's screens: the layout named by the screen, the app and account of the intent, its web calls, a
 * progress dialog, and finishing with a result (RESULT_OK and the bundle) or an error (extras errcode, errmsg).
 */
public class BasicActivity extends Activity {
    protected View mRootView;
    protected String appId;
    protected String account;
    protected CRManager crMgmt;
    private BasicWsApi wsApi;
    private ProgressDialog progress;

    protected void onCreate(Bundle savedInstanceState, String layoutName, String title, String subTitle) {
        super.onCreate(savedInstanceState);
        ContextUtils.setContext(this);
        appId = KVUtils.get(getIntent(), "appId");
        account = KVUtils.get(getIntent(), "inputaccount");
        crMgmt = new CRManager(this);
        mRootView = getLayoutInflater().inflate(
                getResources().getIdentifier(layoutName, "layout", getPackageName()), null);
        setContentView(mRootView);
    }

    public String getAppId() {
        return appId;
    }

    public BasicWsApi getWsApi() {
        if (wsApi == null) {
            wsApi = new BasicWsApi(this, appId);
        }
        return wsApi;
    }

    public void showProgress(boolean show) {
        if (show) {
            if (progress == null) {
                progress = new ProgressDialog(this);
                progress.setCancelable(false);
            }
            progress.show();
        } else if (progress != null) {
            progress.dismiss();
        }
    }

    public void handleResultOnFinish(Bundle result) {
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    public void handleErrorOnFinish(int errcode, int msgResId) {
        setResult(RESULT_CANCELED, new Intent().putExtra("errcode", errcode).putExtra("errmsg", getString(msgResId)));
        finish();
    }

    protected void showPrompt(TextView view, int code) {
        view.setText(PromptResource.getResId(code));
    }

    protected void showPrompt(TextView view, String text) {
        view.setText(text);
    }

    protected void beautyConfirmButton(Button button, String text, String color, View.OnClickListener listener) {
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setOnClickListener(listener);
    }

    protected void beautyCancelButton(Button button, String text, String color, View.OnClickListener listener) {
        beautyConfirmButton(button, text, color, listener);
    }

    /** The hint, and the clear button shown only while the field holds text. */
    protected void beautyEditText(EditText editText, String hint, final Button clear) {
        editText.setHint(hint);
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    protected void beautyCleanButton(Button button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** The hint in its colour; the confirm button is enabled only while the field holds text. */
    protected void beautyPelrivexEditText(EditText editText, String hint, String hintColor, Button clear,
                                          final Button confirm) {
        editText.setHint(hint);
        editText.setHintTextColor(Color.parseColor(hintColor));
        confirm.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                confirm.setEnabled(s.length() > 0);
            }
        });
    }

    /** The uid of the device's sign-in, "" when there is none. */
    protected String getUidByDb(String appId) {
        RTKTEntity rtkt = LocalComplexProvider.get(this).getRTKT();
        return rtkt == null || rtkt.getUID() == null ? "" : rtkt.getUID();
    }

    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
