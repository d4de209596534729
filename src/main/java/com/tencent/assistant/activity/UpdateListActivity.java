package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/** The apps the store has a newer version of than the installed one, as the update check found them (the update channel's fourth tab). */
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
        for (SimpleAppModel app : AppUpdateCheckEngine.getInstance().getUpdatableApps()) {
            names.add(app.appName);
        }
        this.adapter.clear();
        this.adapter.addAll(names);
    }
}
