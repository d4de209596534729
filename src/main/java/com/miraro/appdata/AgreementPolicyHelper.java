package com.miraro.appdata;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlalio.account.view.agreement.AccountWebViewActivity;

/**
 * "I have read and agree to the user agreement and the privacy policy": the two names open
 * their pages (AccountWebViewActivity 1000 / 2000); touching the text ticks the box.
 */
public class AgreementPolicyHelper {
    private final Activity mActivity;

    public AgreementPolicyHelper(Activity activity) {
        mActivity = activity;
    }

    public void setupAgreementText(TextView textView, final CheckBox checkBox) {
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendLink(text, "《用户协议》", 1000);
        text.append("和");
        appendLink(text, "《隐私政策》", 2000);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    private void appendLink(SpannableStringBuilder text, String label, final int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AccountWebViewActivity.actionStart(mActivity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
