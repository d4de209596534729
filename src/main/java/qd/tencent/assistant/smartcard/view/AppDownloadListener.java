package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.SubjectCard;

/** The app button of a subject card acts on the app's state (CompetitiveTopicView.handleAppAction). */
class AppDownloadListener implements View.OnClickListener {
    private final CompetitiveTopicView card;
    private final SimpleAppModel app;
    private final SubjectCard subject;

    AppDownloadListener(CompetitiveTopicView card, SimpleAppModel app, SubjectCard subject) {
        this.card = card;
        this.app = app;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        this.card.handleAppAction(this.app, this.subject.getPosition(), this.card.cardInfo);
    }
}
