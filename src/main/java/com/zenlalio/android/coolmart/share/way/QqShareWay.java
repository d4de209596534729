package com.zenlalio.android.coolmart.share.way;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.a.ShareContent;

/**
 * QQ 好友（type 1）或 QQ 空间（type 2）：把链接文字交给对应的应用
 */
public class QqShareWay extends BaseShare {

    private int type;

    public QqShareWay(Activity activity, int shareType, String title, int type) {
        super(activity, shareType, title);
        this.type = type;
    }

    @Override
    public void register(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(type == 2 ? "com.qzone" : "com.tencent.mobileqq");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle2());
        intent.putExtra(Intent.EXTRA_TEXT, content.getContent() + " " + content.getTargetUrl());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, type == 2 ? R.string.share_qzone_not_install
                    : R.string.share_qq_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        mActivity.startActivity(intent);
    }
}
