package qd.tencent.assistant.component;

import android.view.View;

/** A recommended app's slot opens that app's detail. */
class RecommendAppClickListener implements View.OnClickListener {
    private final RecommendAppViewV2 view;

    RecommendAppClickListener(RecommendAppViewV2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        RecommendAppViewV2.launchAppDetail(this.view, this.view.getAppInfo(v.getId()));
    }
}
