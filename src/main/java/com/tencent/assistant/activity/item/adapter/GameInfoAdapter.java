package com.tencent.assistant.activity.item.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;

import java.util.ArrayList;
import java.util.List;

/** The game news grouped by day (today, yesterday, three days ago): a group per day that has news, its news under it. */
public class GameInfoAdapter extends BaseExpandableListAdapter {
    private final GameInfoListActivity activity;
    private final TXExpandableListView list;
    private final List<Integer> days = new ArrayList<Integer>();
    private final List<List<GameInformation>> groups = new ArrayList<List<GameInformation>>();

    public GameInfoAdapter(GameInfoListActivity activity, TXExpandableListView list) {
        this.activity = activity;
        this.list = list;
    }

    /** Shows these news, grouped by their day in day order; every group opened. */
    public void setData(List<GameInformation> infos) {
        days.clear();
        groups.clear();
        for (int day = 1; day <= 3; day++) {
            List<GameInformation> group = new ArrayList<GameInformation>();
            for (GameInformation info : infos) {
                if (info.day == day) {
                    group.add(info);
                }
            }
            if (!group.isEmpty()) {
                days.add(day);
                groups.add(group);
            }
        }
        notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            list.expandGroup(i);
        }
    }

    public String getGroupLabel(int groupPosition) {
        return GameInfoListActivity.getDayLabel(days.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroupLabel(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        GameInformation info = groups.get(groupPosition).get(childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(info.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(info.summary);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
