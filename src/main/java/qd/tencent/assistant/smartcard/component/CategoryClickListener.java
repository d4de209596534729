package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** A tap on a category row of the category home opens the category's screen on "all", with its tags above. */
class CategoryClickListener implements View.OnClickListener {
    private final HomeCategoryListItem item;

    CategoryClickListener(HomeCategoryListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = this.item.getContext();
        Intent intent = new Intent().setClassName(context, "qd.tencent.assistant.activity.CategoryDetailActivity");
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", this.item.nameView.getText().toString());
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", this.item.children);
        intent.putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", this.item.categoryId);
        if (context instanceof com.tencent.assistant.activity.BaseActivity) {
            intent.putExtra("preActivityTagName", ((com.tencent.assistant.activity.BaseActivity) context).getPageId());
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
