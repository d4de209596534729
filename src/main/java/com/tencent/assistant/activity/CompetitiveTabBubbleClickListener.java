package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

/** The finished-download bubble opens the APK manager, where the downloaded packages are installed. */
class CompetitiveTabBubbleClickListener implements View.OnClickListener {
    private final CompetitiveTabActivity activity;

    CompetitiveTabBubbleClickListener(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        Intent intent = new Intent(this.activity, ApkMgrActivity.class);
        intent.putExtra("preActivityTagName", this.activity.getPageStatId());
        this.activity.startActivity(intent);
    }
}
