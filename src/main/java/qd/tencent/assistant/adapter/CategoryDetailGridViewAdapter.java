/*
 * Grid adapter that turns each TagGroup into a plain Button. A new button is styled once, gets
 * touch and click listener objects holding this adapter and its position, and is stored in
 * buttons. The button at initialPosition is clicked in code the first time it is built. Recycled
 * buttons are colored by comparing their position with the package-visible position field: white
 * text on defaultTextColor when they match, otherwise the default text on a transparent
 * background. listModule, appListView, appAdapter and titleView are only stored through their
 * setters.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class CategoryDetailGridViewAdapter extends BaseAdapter {

    private Context context;
    // 标签列表
    ArrayList tagGroups;
    // 初始的标签被点击位置
    private int initialPosition;
    // 是否初始标签被点击
    private boolean initialClicked = false;
    // 用来定位于标签被点击
    int position;
    // button存储列表，用来设置click后对button的操作
    SparseArray buttons = new SparseArray();

    AppListModel listModule;

    AppListView appListView;

    CategoryDetailAppAdapter appAdapter;

    SecondNavigationTitleView titleView;

    private float titleTextSize;
    /**
     * Serves as both the unselected text color and the selected background color.
     */
    int defaultTextColor;

    private AbsListView.LayoutParams buttonLayoutParams;

    public CategoryDetailGridViewAdapter(Context context, ArrayList tagList, int demandIndex) {
        this.context = context;
        this.tagGroups = tagList;
        this.initialPosition = demandIndex;

        Resources res = context.getResources();
        this.titleTextSize = res.getDimension(R.dimen.category_all_title_text_size);
        this.defaultTextColor = res.getColor(R.color.default_color);

        // One LayoutParams instance is shared by every button made here.
        buttonLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

    }

    public void setAppListView(AppListView listView) {
        this.appListView = listView;
    }

    public void setAppAdapter(CategoryDetailAppAdapter adapter) {
        this.appAdapter = adapter;
    }

    public void setListModule(AppListModel listModel) {
        this.listModule = listModel;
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

        // A button is fully set up when it is first created; a recycled view gets the text and listeners of its new position.
        if (convertView == null) {
            button = new Button(context);
            final String buttonName = ((TagGroup) tagGroups.get(position)).getName();
            button.setText(buttonName);

            // The size unit is pixels, because getDimension already returns pixels.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            button.setTextColor(defaultTextColor);
            button.setGravity(Gravity.CENTER);
            button.setIncludeFontPadding(false);
            button.setBackgroundColor(Color.TRANSPARENT);

            button.setLayoutParams(buttonLayoutParams);
            // These are raw pixels, not dp, so the spacing changes with screen density.
            button.setPadding(0, 15, 0, 15);

            button.setOnTouchListener(new TagTouchListener(this, button, position));

            final Button finalButton = button;
            button.setOnClickListener(new TagClickListener(this, position, finalButton, buttonName));

            // The latest button made for a position is kept.
            buttons.put(position, button);

            // 对初始点击的标签进行处理
            if (position == initialPosition && !initialClicked) {
                ((Button) buttons.get(position)).performClick();
                // Set only after the programmatic click, so the initial tag is clicked once per
                // adapter, before its button is returned to the grid.
                initialClicked = true;
            }

        } else {
            button = (Button) convertView;
            final String buttonName = ((TagGroup) tagGroups.get(position)).getName();
            button.setText(buttonName);
            button.setOnTouchListener(new TagTouchListener(this, button, position));
            button.setOnClickListener(new TagClickListener(this, position, button, buttonName));
            buttons.put(position, button);
            // Only recycled buttons are recolored for selection; the first branch always starts
            // with the unselected colors.
            button.setTextColor(position == this.position ? Color.WHITE : defaultTextColor);
            button.setBackgroundColor(position == this.position ? defaultTextColor : Color.TRANSPARENT);
        }

        return button;
    }

    /**
     * Looks up keys 0 through size()-1, so it reaches each stored button only when the stored
     * positions run from 0 with no gaps.
     */
    public void setButtonsEnabled(final boolean flag) {
        int i = 0;
        while (i < buttons.size()) {
            ((Button) buttons.get(i)).setEnabled(flag);
            i++;
        }
    }

    public void setTitleView(SecondNavigationTitleView titleView) {
        this.titleView = titleView;
    }

}
