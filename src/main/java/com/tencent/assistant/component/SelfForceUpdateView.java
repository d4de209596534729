package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.stat.StatReporter;
import com.zenlalio.android.coolmart.R;

/**
 * The forced self-update dialog: this version can no longer be used. "Update now" downloads the new
 * version and stays shown; "exit" only moves the task to the background, as Back does.
 */
public class SelfForceUpdateView extends LinearLayout {
    private Activity activity;
    private TextView title;
    private TextView desc;
    private Button ok;

    public SelfForceUpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_update_view, this, true);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        title = (TextView) findViewById(R.id.self_update_title);
        desc = (TextView) findViewById(R.id.self_update_desc);
        ok = (Button) findViewById(R.id.self_update_ok);
        Button exit = (Button) findViewById(R.id.self_update_cancel);
        ok.setText("立即更新");
        exit.setText("退出");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().reportUserAction(true, (byte) 1, (byte) 1, (byte) -1);
                if (SelfUpdateManager.getInstance().startDownload() != null) {
                    ok.setText("正在下载");
                    ok.setEnabled(false);
                }
            }
        });
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().reportUserAction(true, (byte) 2, (byte) 1, (byte) -1);
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
            }
        });
        onResume();
    }

    public void onResume() {
        SelfUpdateInfo info = SelfUpdateManager.getInstance().getUpdateInfo();
        if (info != null && title != null) {
            title.setText("请更新到新版本 " + info.versionName);
            desc.setText("当前版本已停止使用，更新后才能继续使用。\n" + info.description);
        }
    }

    public void onDestroy() {
        activity = null;
    }
}
