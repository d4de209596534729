package qd.tencent.assistant.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import qd.tencent.assistant.manager.ApkDelManager;

/** The APK groups with their files: a group row with its title and ticked size, a file row with a tick box. */
public class ExpandableAppAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ApkDelManager.ApkGroup> groups;

    public ExpandableAppAdapter(Context context, List<ApkDelManager.ApkGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupItem(groupPosition).items.size();
    }

    public ApkDelManager.ApkGroup getGroupItem(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
        ApkDelManager.ApkGroup group = getGroupItem(groupPosition);
        view.setText(group.title + " (" + Formatter.formatFileSize(this.context, group.getSelectedSize()) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckBox view = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(this.context);
        final ApkDelManager.ApkItem item = getGroupItem(groupPosition).items.get(childPosition);
        view.setOnCheckedChangeListener(null);
        view.setText(item.appName + "  " + Formatter.formatFileSize(this.context, item.getSize()));
        view.setChecked(item.selected);
        view.setOnCheckedChangeListener((button, checked) -> {
            item.selected = checked;
            notifyDataSetChanged();
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void release() {
        this.groups = null;
    }
}
