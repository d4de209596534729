package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.CategoryManager;
import com.tencent.assistant.module.callback.CategoryModelListener;

import java.util.ArrayList;
import java.util.Map;

/** A debug screen action: asks CategoryManager for the categories; DActivity shows the software and game ones. */
class FetchCategoryListAction implements View.OnClickListener, CategoryModelListener {
    private final DActivity activity;

    FetchCategoryListAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategoryManager.getInstance().register(this);
        CategoryManager.getInstance().load();
    }

    @Override
    public void onLoadError(int errorType) {
        CategoryManager.getInstance().unregister(this);
        activity.onCategoriesLoaded(-1, errorType, null, null, null);
    }

    @Override
    public void onLoadSuccess(ArrayList<Map<String, Object>> data) {
        CategoryManager.getInstance().unregister(this);
        activity.onCategoriesLoaded(-1, 0, null, CategoryManager.getInstance().getCategoryList(-1),
                CategoryManager.getInstance().getCategoryList(-2));
    }
}
