package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.protocol.jce.AppCategory;
import com.zenlalio.android.coolmart.R;

/**
 * A category cell: opens the category's app lists, the game tab's or the software tab's category screen by the
 * list's kind, with the category (tagged on the cell) and its name as the title.
 */
class CategoryClickListener implements View.OnClickListener {
    private final AppCategoryListAdapter adapter;

    CategoryClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppCategory category = (AppCategory) v.getTag(R.id.category_data);
        if (category == null) {
            return;
        }
        String screen = AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == this.adapter.categoryType
                ? "com.tencent.assistant.activity.GameTabCategoryDetailAcitivity"
                : "com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity";
        Intent intent = new Intent().setClassName(this.adapter.context, screen);
        intent.putExtra("com.tencent.assistant.CATATORY_ID", category.categoryId);
        intent.putExtra("activityTitleName", category.categoryName);
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}
