package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** A tap on a category row opens the category's app lists (once that screen is declared). */
class CategoryClickListener implements View.OnClickListener {
    private final HomeCategoryListItem item;

    CategoryClickListener(HomeCategoryListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = this.item.getContext();
        Intent intent = new Intent().setClassName(context, "com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity");
        intent.putExtra("com.tencent.assistant.CATATORY_ID", this.item.categoryId);
        intent.putExtra("activityTitleName", this.item.nameView.getText().toString());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
