package qd.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.protocol.jce.AppTagInfo;

/** A tap on a tag of the detail page opens the apps with the same tag (once that screen is declared). */
class DetailTagClickListener implements View.OnClickListener {
    private final DetailTagItemView view;
    private final AppTagInfo info;
    private final long sourceAppId;
    private final String sourcePackageName;

    DetailTagClickListener(DetailTagItemView view, AppTagInfo info, long sourceAppId, String sourcePackageName) {
        this.view = view;
        this.info = info;
        this.sourceAppId = sourceAppId;
        this.sourcePackageName = sourcePackageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.view.context, "qd.tencent.assistant.activity.ShowSameTagAppsActivity");
        intent.putExtra("tag_id", this.info.tagId);
        intent.putExtra("tag_name", this.info.tagName);
        intent.putExtra("tag_app_id", String.valueOf(this.sourceAppId));
        intent.putExtra("tag_pkg_name", this.sourcePackageName);
        intent.putExtra("preActivityTagName", this.view.getPageId());
        if (intent.resolveActivity(this.view.context.getPackageManager()) != null) {
            this.view.context.startActivity(intent);
        }
    }
}
