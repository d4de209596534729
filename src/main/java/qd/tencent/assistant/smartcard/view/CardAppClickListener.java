package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** A tap on an app of a card opens its detail page (once that screen is declared). */
class CardAppClickListener implements View.OnClickListener {
    private final View card;
    private final SimpleAppModel app;
    private final int sourceScene;

    CardAppClickListener(View card, SimpleAppModel app, int sourceScene) {
        this.card = card;
        this.app = app;
        this.sourceScene = sourceScene;
    }

    @Override
    public void onClick(View v) {
        Context context = this.card.getContext();
        Intent intent = new Intent().setClassName(context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", this.app);
        intent.putExtra("statInfo", new StatInfo(this.app.appId, this.sourceScene, this.sourceScene, this.app.slotId, 0));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
