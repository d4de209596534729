package com.zenlalio.android.coolmart.share.way;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.a.ShareContent;

/**
 * 短信：打开短信编辑，正文为标题、描述和链接
 */
public class SmsShareWay extends BaseShare {

    public SmsShareWay(Activity activity, int shareType, String title) {
        super(activity, shareType, title);
    }

    @Override
    public void register(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content.getTitle2() + " " + content.getContent() + " "
                + content.getTargetUrl());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, R.string.share_sms_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        mActivity.startActivity(intent);
    }
}
