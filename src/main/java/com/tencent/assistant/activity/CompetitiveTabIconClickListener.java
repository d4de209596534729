package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.link.LinkHelper;
import com.tencent.assistant.protocol.jce.ActivityInfo;

/** The activity icon opens the activity's link; its popup closes. */
class CompetitiveTabIconClickListener implements View.OnClickListener {
    private final CompetitiveTabActivity activity;
    private final ActivityInfo info;

    CompetitiveTabIconClickListener(CompetitiveTabActivity activity, ActivityInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
        if (this.info.getActionUrl() != null) {
            LinkHelper.openLink(this.activity, this.info.getActionUrl().url);
        }
    }
}
