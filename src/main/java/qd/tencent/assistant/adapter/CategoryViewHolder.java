package qd.tencent.assistant.adapter;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** A root category row's views: the clickable header with icon and name, and the grid of its tags. */
class CategoryViewHolder {
    LinearLayout rootLayout;
    TXImageView iconView;
    TextView nameText;
    GridView subCategoryGrid;
}
