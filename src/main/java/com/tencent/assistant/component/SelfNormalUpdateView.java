package com.tencent.assistant.component;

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

import qd.tencent.assistant.ChannelUtil;

/** The normal self-update dialog: the new version and its notes, "update now" (downloads it) or "later". */
public class SelfNormalUpdateView extends LinearLayout {

    public interface UpdateListener {
        void onDismiss();
    }

    private UpdateListener listener;
    private TextView title;
    private TextView desc;

    public SelfNormalUpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_update_view, this, true);
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void init() {
        title = (TextView) findViewById(R.id.self_update_title);
        desc = (TextView) findViewById(R.id.self_update_desc);
        Button ok = (Button) findViewById(R.id.self_update_ok);
        Button cancel = (Button) findViewById(R.id.self_update_cancel);
        ok.setText("立即更新");
        cancel.setText("以后再说");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().reportUserAction(true, (byte) 1, (byte) 0, (byte) -1);
                SelfUpdateManager.getInstance().startDownload();
                dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" counts as a remind: the timer shows the dialog again the next day.
                ChannelUtil.setLastRemindTime(System.currentTimeMillis());
                StatReporter.getInstance().reportUserAction(true, (byte) 2, (byte) 0, (byte) -1);
                dismiss();
            }
        });
        onResume();
    }

    public void onResume() {
        SelfUpdateInfo info = SelfUpdateManager.getInstance().getUpdateInfo();
        if (info != null && title != null) {
            title.setText("发现新版本 " + info.versionName);
            desc.setText(info.description);
        }
    }

    public void onDestroy() {
        listener = null;
    }

    private void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
