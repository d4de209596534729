/*
 * Adapter for the category list page. It keeps its own copy of the AppCategory list. Each row
 * shows the category icon and name and a GridView fed by a new CategoryListGridViewAdapter over
 * that category's tag groups. A click on the root layout goes to a CategoryClickListener. The
 * constructor also sets the page list's divider height.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListViewAdapter extends BaseAdapter {

    CategoryListViewAdapter.CategoryType type;
    private LayoutInflater inflater;
    Context context;
    /**
     * Owned copy; callers' lists are copied in and never kept.
     */
    private List categories = new ArrayList();
    private final int rootViewType = 1;
    private final int subViewType = 2;

    public CategoryListViewAdapter(Context context, CategoryListPage categoryPage, CategoryListViewAdapter.CategoryType type, List data,
            long category) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        if (data != null) {
            categories.addAll(data);
            notifyDataSetChanged();
        }
        Resources res = context.getResources();
        int padding = (int) res.getDimension(R.dimen.category_list_margin_lrb);
        // The divider height equals the category_list_margin_lrb dimension, converted to int
        // pixels.
        categoryPage.getListContainer().getListView().setDividerHeight(padding);

    }

    public void setCategories(List data) {
        // null data is ignored and the current list stays.
        if (data != null) {
            categories.clear();
            categories.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public AppCategory getCategory(int position) {
        // The cast assumes every element is an AppCategory.
        return categories != null ? (AppCategory) categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        CategoryViewHolder holder;

        if (type == rootViewType) {
            // The holder caches the four views so a recycled row skips findViewById.
            if (convertView == null || convertView.getTag() == null) {
                holder = new CategoryViewHolder();
                convertView = inflater.inflate(R.layout.category_list_layout, null);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.category_root_type);
                holder.iconView = (TXImageView) convertView.findViewById(R.id.root_type_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.root_type_name);
                holder.subCategoryGrid = (GridView) convertView.findViewById(R.id.subcategory_layout);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            if (categories != null) {
                AppCategory category = (AppCategory) categories.get(position);
                // Uses the default drawable when there is no icon URL object or its URL is empty.
                // Otherwise the image loads from the network.
                if (category.getIconUrl() == null || TextUtils.isEmpty(category.getIconUrl().getUrl())) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_defaule));
                } else {
                    holder.iconView.updateImageView(category.getIconUrl().getUrl(), -1, TXImageViewType.NETWORK_IMAGE_ICON);
                }
                holder.nameText.setText(category.getCategoryName());
                // A new grid adapter is made on every bind, so a recycled row never shows another
                // category's tags.
                CategoryListGridViewAdapter adapter = new CategoryListGridViewAdapter(context, category
                        .getTagGroupList(), category.getCategoryId(), position);
                holder.subCategoryGrid.setAdapter(adapter);

                // 根类目点击事件
                holder.rootLayout.setOnClickListener(new CategoryClickListener(this, category, position));
            }
        }

        return convertView;
    }

    /**
     * Every row is rootViewType, so getView always binds.
     */
    @Override
    public int getItemViewType(int position) {
        return rootViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The two kinds of category list; the chosen value is stored in the type field.
     */
    public enum CategoryType {

        /**
         * 游戏
         */
        CATEGORYTYPEGAME,

        /**
         * 软件
         */
        CATEGORYTYPESOFTWARE;

    }
}
