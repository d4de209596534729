package qd.tencent.assistant.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.tencent.assistant.protocol.jce.TagGroup;
import com.zenlalio.android.coolmart.R;

/** A tag button of a category's grid: marks it as the chosen tag and reloads the app list with that tag's apps. */
class TagClickListener implements View.OnClickListener {
    private final CategoryDetailGridViewAdapter adapter;
    private final int position;
    private final Button button;
    private final String name;

    TagClickListener(CategoryDetailGridViewAdapter adapter, int position, Button button, String name) {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.buttons.size(); i++) {
            Button other = (Button) adapter.buttons.valueAt(i);
            other.setTextColor(adapter.defaultTextColor);
            other.setBackgroundColor(Color.TRANSPARENT);
        }
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(button.getResources().getColor(R.color.default_color));
        adapter.position = position;
        if (adapter.listModule == null || adapter.appListView == null) {
            return;
        }
        adapter.listModule.setRequestParams(((TagGroup) adapter.tagGroups.get(position)).getId(), 2);
        if (adapter.appAdapter != null) {
            adapter.appAdapter.postNotifyDataChanged();
            adapter.appAdapter.notifyDataSetChanged();
        }
        adapter.appListView.refreshData();
    }
}
