package com.miraro.appdata;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.order.GameDynamicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's news in a horizontal row: picture and title; a tap gives the listener the title and
 * position (the page follows the item's jump).
 */
public class GameDynamicAdapter extends ScreenshotAdapter {
    private final List<String> titles = new ArrayList<>();

    public GameDynamicAdapter(Context context, String from) {
        super(context, from);
    }

    public void setData(List<GameDynamicBean> list, int headerMode) {
        ArrayList<String> pictures = new ArrayList<>();
        titles.clear();
        if (list != null) {
            for (GameDynamicBean bean : list) {
                pictures.add(bean.getPicUrl());
                titles.add(bean.getTitle());
            }
        }
        setData(pictures, headerMode);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView title = holder.itemView.findViewById(R.id.order_item_title);
        title.setVisibility(View.VISIBLE);
        title.setText(titles.get(position));
    }

    @Override
    String clickValue(int position) {
        return titles.get(position);
    }
}
