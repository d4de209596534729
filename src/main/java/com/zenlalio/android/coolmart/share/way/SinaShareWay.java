package com.zenlalio.android.coolmart.share.way;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.a.ShareContent;

/**
 * 新浪微博：把链接文字交给微博客户端
 */
public class SinaShareWay extends BaseShare {

    public SinaShareWay(Activity activity, int shareType, String title) {
        super(activity, shareType, title);
    }

    @Override
    public void register(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.sina.weibo");
        intent.putExtra(Intent.EXTRA_TEXT, content.getTitle2() + " " + content.getContent() + " "
                + content.getTargetUrl());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, R.string.share_sina_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        mActivity.startActivity(intent);
    }
}
