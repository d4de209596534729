/*
 * Common base for share channels: it keeps the hosting Activity as mActivity for subclasses, plus
 * an integer share type and a title that the three-argument constructor sets through the setters.
 * register comes from ShareRegistrar. onActivityResult is an empty hook that a subclass may
 * override.
 */
package com.zenlalio.android.coolmart.share.way;

import android.app.Activity;
import android.content.Intent;

import com.zenlalio.android.coolmart.share.ShareRegistrar;

abstract public class BaseShare implements ShareRegistrar {
    private int shareType;
    private String title;
    protected Activity mActivity;

    public BaseShare(Activity activity) {
        mActivity = activity;
    }

    public BaseShare(Activity activity, int type, String title) {
        this(activity);
        setShareType(type);
        setTitle(title);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
