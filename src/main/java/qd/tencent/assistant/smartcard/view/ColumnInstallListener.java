package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** The download button of an app column acts on the app's state (QdTowColumnsAppsView.handleAppAction). */
class ColumnInstallListener implements View.OnClickListener {
    private final QdTowColumnsAppsView card;
    private final SimpleAppModel app;
    private final int sourceScene;

    ColumnInstallListener(QdTowColumnsAppsView card, SimpleAppModel app, int sourceScene) {
        this.card = card;
        this.app = app;
        this.sourceScene = sourceScene;
    }

    @Override
    public void onClick(View v) {
        this.card.handleAppAction(this.app, this.sourceScene, this.card.cardInfo);
    }
}
