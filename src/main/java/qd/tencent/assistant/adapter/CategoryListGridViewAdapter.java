/*
 * Adapter for the sub-category grid inside one category row. Each TagGroup name becomes a
 * single-line, end-ellipsized button inside an inflated item layout. Clicks go to a
 * SubCategoryClickListener that holds this adapter, the name and the position. categoryId and
 * categoryIndex are stored for package code to read.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class CategoryListGridViewAdapter extends BaseAdapter {
    Context context;
    ArrayList tagGroups;
    long categoryId;
    int categoryIndex;
    private LayoutInflater inflater;
    private SparseArray buttons = new SparseArray();

    public CategoryListGridViewAdapter(Context context, ArrayList tagList, long category, int demand) {
        super();
        this.context = context;
        this.tagGroups = tagList;
        this.categoryId = category;
        this.categoryIndex = demand;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tagGroups != null ? tagGroups.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return tagGroups != null ? tagGroups.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Button button;

        // A recycled view is filled in again with the name and click of its new position.
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.category_list_layout_item, null);
        }

        button = (Button) convertView.findViewById(R.id.category_item_button);

        final String buttonName = ((TagGroup) tagGroups.get(position)).getName();

        button.setText(buttonName);

        button.setSingleLine();

        button.setEllipsize(TextUtils.TruncateAt.END);

        // Gives 10 dp of horizontal padding and no vertical padding; it is reapplied on each bind.
        button.setPadding(ViewUtils.dip2px(context,10), 0, ViewUtils.dip2px(context,10), 0);

        button.setOnClickListener(new SubCategoryClickListener(this, buttonName, position));

        // Only the first button seen for a position is kept; buttons bound later to the same
        // position are not stored.
        if (buttons.get(position) == null) {
            buttons.put(position, button);
        }

        return convertView;
    }

}
