package com.tencent.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.adapter.AssistantTabItem;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * A row of the assistant tab opens its screen (the ones this build declares), the FAQ page for
 * feedback, or the sign-in for the logged-out account row; the check-update row asks for a newer
 * client (SelfUpdateManager, as asked by the user). The screen is told the tab's page id.
 */
class AssistantTabItemClickListener implements AdapterView.OnItemClickListener {
    private static final String[] SCREENS = {
            "com.tencent.assistant.activity.UpdateListActivity",
            "com.tencent.assistant.activity.ApkMgrActivity",
            "com.tencent.assistant.activity.InstalledAppManagerActivity",
            "qd.tencent.assistant.activity.SpaceCleanActivity",
            "com.tencent.assistant.activity.SelfUpdateActivity",
            "com.tencent.assistant.activity.SettingActivity"};
    private final AssistantTabActivity activity;
    private final int prePageId;

    AssistantTabItemClickListener(AssistantTabActivity activity, int prePageId) {
        this.activity = activity;
        this.prePageId = prePageId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = ((AssistantTabItem) this.activity.adapter.getItem(position)).type;
        if (type == 6) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AssistantTabActivity.faqLiteUrl)));
        } else if (type == 7 && !LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().login();
        } else if (type == 4) {
            SelfUpdateManager.getInstance().startCheck(true);
        } else if (type >= 0 && type < SCREENS.length) {
            Intent intent = new Intent().setClassName(this.activity, SCREENS[type]);
            intent.putExtra("preActivityTagName", this.prePageId);
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(intent);
            }
        }
    }
}
