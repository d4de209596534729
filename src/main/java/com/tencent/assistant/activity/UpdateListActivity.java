package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.utils.ApkUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/** The apps the store has a newer version of than the installed one (the update channel's fourth tab). */
public class UpdateListActivity extends Activity {
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.update_list_title);
        ListView list = new ListView(this);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(this.adapter);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> names = new ArrayList<>();
        for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadTasks()) {
            int installed = ApkUtil.getInstalledVersionCode(task.packageName);
            if (installed >= 0 && installed < task.versionCode) {
                names.add(task.appName);
            }
        }
        this.adapter.clear();
        this.adapter.addAll(names);
    }
}
