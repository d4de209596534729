package qd.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

/** A sub-category (tag) button of a category: opens the category's screen on that tag (the tags follow "all"). */
class SubCategoryClickListener implements View.OnClickListener {
    private final CategoryListGridViewAdapter adapter;
    private final String name;
    private final int position;

    SubCategoryClickListener(CategoryListGridViewAdapter adapter, String name, int position) {
        this.adapter = adapter;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.adapter.context, "qd.tencent.assistant.activity.CategoryDetailActivity");
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", this.name);
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", this.adapter.tagGroups);
        intent.putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", this.adapter.categoryId);
        intent.putExtra("OUTER_SELECT_POSITION", this.position + 1);
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}
