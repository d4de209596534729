/*
 * A generic adapter that shows a capped list of games, each with its icon, its name and its
 * remaining gift count. setItems copies the given list and notifies the view. getCount limits the
 * visible rows, and getView binds each row through a holder kept in the row's tag.
 */
package com.zenlalio.android.coolmart.gift.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.InstallGameBean;
import com.zenlalio.android.coolmart.ui.SecurityImageView;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * T is generic, yet getView casts every item to InstallGameBean, so only lists of that type can be
 * displayed.
 */
public class InstallGameAdapter<T> extends BaseAdapter {
    private Context       context;
    private LayoutInflater inflater;
    private String        sourceFrom;

    private List<T> items = new ArrayList<T>();

    public InstallGameAdapter(Context context, String sourceFrom) {
        this.context = context;
        this.sourceFrom = sourceFrom;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 最多显示 12 项
        return items.size() <= 12 ? items.size() : 12;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any non-null convertView is assumed to carry a ViewHolder tag, which holds as long as
        // rows come only from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_game,
                    null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        InstallGameBean item = (InstallGameBean) getItem(position);
        CoolmartInitializer.getInstance().loadImage(context, item.icon, holder.icon);
        holder.title.setText(item.appName);
        // formatGiftCount yields HTML, so the count is parsed with Html.fromHtml before it is
        // shown.
        String string = ResourceUtils.formatGiftCount(item.giftLeftNum, 0);
        holder.giftCount.setText(Html.fromHtml(string));
        return convertView;
    }

    protected class ViewHolder {
        private SecurityImageView icon;
        private TextView          title;
        private TextView        giftCount;

        public ViewHolder(View convertView) {
            icon = (SecurityImageView) convertView.findViewById(R.id.item_hot_icon);
            title = (TextView) convertView.findViewById(R.id.item_hot_title);
            giftCount = (TextView) convertView.findViewById(R.id.item_hot_count);
        }
    }
}
