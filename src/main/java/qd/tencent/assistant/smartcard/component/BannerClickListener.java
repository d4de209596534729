package qd.tencent.assistant.smartcard.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkHelper;

/** A tap on a home banner card opens the screen of its link. */
class BannerClickListener implements View.OnClickListener {
    private final HomePageBannerItem banner;
    private final Bundle extras;
    private final String cardId;
    private final String actionUrl;
    private final int position;
    private final String imageUrl;

    BannerClickListener(HomePageBannerItem banner, Bundle extras, String cardId, String actionUrl, int position, String imageUrl) {
        this.banner = banner;
        this.extras = extras;
        this.cardId = cardId;
        this.actionUrl = actionUrl;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openLink(this.banner.getContext(), this.actionUrl);
    }
}
