package com.tencent.assistant.activity;

import android.view.View;

/** A click on the activity popup opens what the icon opens. */
class CompetitiveTabPopupClickListener implements View.OnClickListener {
    private final CompetitiveTabActivity activity;

    CompetitiveTabPopupClickListener(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View icon = this.activity.findViewById(com.zenlalio.android.coolmart.R.id.image);
        this.activity.popupWindow.dismiss();
        icon.performClick();
    }
}
