package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/** The start popup of apps (the new user's essential apps): its title, the apps, and one button downloading them all. */
public class StartPopWindowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopUpInfo info = (PopUpInfo) getIntent().getSerializableExtra("extra_pop_info");
        final ArrayList apps = (ArrayList) getIntent().getSerializableExtra("extra_show_app_list");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(info != null ? info.title : "");
        root.addView(title);
        List<String> names = new ArrayList<>();
        for (Object app : apps) {
            names.add(((SimpleAppModel) app).appName);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button install = new Button(this);
        install.setText(R.string.start_pop_install_all);
        install.setOnClickListener(v -> {
            StatInfo stat = new StatInfo();
            stat.sourceScene = getIntent().getIntExtra("preActivityTagName", 2000);
            DownloadActionHelper.getInstance().startBatchDownload(apps, stat);
            finish();
        });
        root.addView(install);
        setContentView(root);
    }
}
