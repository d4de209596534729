package qd.tencent.assistant.smartcard.component;

import android.view.View;

import com.tencent.assistant.link.LinkHelper;

/** A tap on a game banner ad opens the screen of its link. */
class GameAdClickListener implements View.OnClickListener {
    private final GamePageBannerItem banner;
    private final int seq;
    private final int typeId;
    private final String url;
    private final String typeName;

    GameAdClickListener(GamePageBannerItem banner, int seq, int typeId, String url, String typeName) {
        this.banner = banner;
        this.seq = seq;
        this.typeId = typeId;
        this.url = url;
        this.typeName = typeName;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openLink(this.banner.getContext(), this.url);
    }
}
