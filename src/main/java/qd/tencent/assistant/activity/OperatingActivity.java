package qd.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.link.LinkHelper;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;

import qd.tencent.assistant.ChannelUtil;

/** The start popup of an operating event: its title and text, and a button opening its link. */
public class OperatingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OperatingResponseInfo info = (OperatingResponseInfo) getIntent().getSerializableExtra("EXTRA_OPERATE_INFO");
        if (info == null) {
            finish();
            return;
        }
        ChannelUtil.getPreferences().edit().putLong("last_pop_time", System.currentTimeMillis()).apply();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(info.title);
        root.addView(title);
        TextView desc = new TextView(this);
        desc.setText(info.desc);
        root.addView(desc);
        Button open = new Button(this);
        open.setText(info.buttonText);
        open.setOnClickListener(v -> {
            if (info.actionUrl != null) {
                LinkHelper.openLink(this, info.actionUrl.url);
            }
            finish();
        });
        root.addView(open);
        setContentView(root);
    }
}
