package com.tencent.assistant.activity;

import android.view.View;

/** A debug screen action: asks for the game pages' banner places; DActivity shows them. */
class FetchGameBannerAction implements View.OnClickListener {
    private final DActivity activity;

    FetchGameBannerAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupHandler.getGameAdLocations();
    }
}
