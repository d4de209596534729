package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.link.LinkHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;

/** A quick entrance's click: the screen its action link names is opened. */
class ItemClickListener implements View.OnClickListener {
    private final View card;
    private final ActionUrl actionUrl;
    private final String url;

    ItemClickListener(View card, ActionUrl actionUrl, String url) {
        this.card = card;
        this.actionUrl = actionUrl;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openLink(this.card.getContext(), this.url != null ? this.url : this.actionUrl.url);
    }
}
