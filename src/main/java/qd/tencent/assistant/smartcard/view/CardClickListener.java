package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.link.LinkHelper;
import com.tencent.assistant.protocol.jce.SubjectCard;

/** A tap on a subject card's title opens the screen of its action link. */
class CardClickListener implements View.OnClickListener {
    private final CompetitiveTopicView card;
    private final SubjectCard subject;

    CardClickListener(CompetitiveTopicView card, SubjectCard subject) {
        this.card = card;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        if (this.subject.actionUrl != null) {
            LinkHelper.openLink(this.card.getContext(), this.subject.actionUrl.url);
        }
    }
}
