/*
 * Subject-category list on GameListBaseActivity, using a SubjectDataSource and a
 * SubjectItemAdapter. The data listener is registered when the data source is created in
 * initDataSource and removed in onDestroy.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.assistant.activity.item.adapter.SubjectItemAdapter;
import com.tencent.assistant.activity.model.SubjectDataSource;
import com.tencent.assistant.activity.model.listener.SubjectListener;
import com.zenlalio.android.coolmart.R;

public class GameSubjectCategoryActivity extends GameListBaseActivity {

    SubjectListener dataListener = new SubjectDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens in the base onCreate, which calls initTitle, initDataSource and
        // initAdapter.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        // This adapter is given no reference to dataSource, unlike the adapter in
        // GameNeweastActivity.
        adapter = new SubjectItemAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataSource() {
        dataSource = new SubjectDataSource();
        dataSource.registerListener(dataListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataSource.unregisterListener(dataListener);
    }

    @Override
    public void initTitle() {
        titleView.setTitle(getResources().getString(R.string.title_subject_category));
    }

    @Override
    public int getPageId() {
        return 2018;
    }
}
