package qd.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** A tap on an app of the strip opens its detail page (once that screen is declared). */
class TwoAppItemClickListener implements View.OnClickListener {
    private final TwoAppView view;
    private final SimpleAppModel app;
    private final AppListParams params;
    private final String traceId;

    TwoAppItemClickListener(TwoAppView view, SimpleAppModel app, AppListParams params, String traceId) {
        this.view = view;
        this.app = app;
        this.params = params;
        this.traceId = traceId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.view.context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", this.app);
        intent.putExtra("statInfo", new StatInfo(this.app.appId, this.view.statId, this.params.getSceneId(),
                this.params.getSlot(), this.params.getExtra(), this.traceId));
        if (intent.resolveActivity(this.view.context.getPackageManager()) != null) {
            this.view.context.startActivity(intent);
        }
    }
}
