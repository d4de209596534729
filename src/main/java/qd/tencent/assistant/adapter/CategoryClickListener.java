package qd.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.protocol.jce.AppCategory;

/**
 * A root category's row: opens the category's app lists, the game tab's or the software tab's category screen by the
 * list's kind, with the category's name as the title.
 */
class CategoryClickListener implements View.OnClickListener {
    private final CategoryListViewAdapter adapter;
    private final AppCategory category;
    private final int position;

    CategoryClickListener(CategoryListViewAdapter adapter, AppCategory category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String screen = CategoryListViewAdapter.CategoryType.CATEGORYTYPEGAME == this.adapter.type
                ? "com.tencent.assistant.activity.GameTabCategoryDetailAcitivity"
                : "com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity";
        Intent intent = new Intent().setClassName(this.adapter.context, screen);
        intent.putExtra("com.tencent.assistant.CATATORY_ID", this.category.categoryId);
        intent.putExtra("activityTitleName", this.category.categoryName);
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}
