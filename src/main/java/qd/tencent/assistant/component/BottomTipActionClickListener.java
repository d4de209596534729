package qd.tencent.assistant.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/** The action button opens its intent and closes the tip bar. */
class BottomTipActionClickListener implements View.OnClickListener {
    private final BottomTipView view;
    private final Intent intent;

    BottomTipActionClickListener(BottomTipView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        if (this.intent != null) {
            try {
                this.view.getContext().startActivity(this.intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.view.setVisibility(View.GONE);
        this.view.dismiss();
    }
}
