package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;

import java.util.ArrayList;
import java.util.List;

/** The subject categories' rows: a subject's title and its number of games. */
public class SubjectItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<GameSubjectItemInfo> subjects = new ArrayList<GameSubjectItemInfo>();

    public SubjectItemAdapter(Context context) {
        this.context = context;
    }

    /** Adds a page of subjects (the first page replaces the list). */
    public void refreshData(boolean isFirstPage, List<GameSubjectItemInfo> page) {
        if (isFirstPage) {
            subjects.clear();
        }
        subjects.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return subjects.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        GameSubjectItemInfo subject = subjects.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(subject.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(subject.appCount + "款游戏");
        return view;
    }
}
