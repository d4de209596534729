package com.miraro.appdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailBean;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a topic (icon, title, line); a tap follows the item's jump (type and data), from
 * "specialList.<widget>.<position>" with the topic's title.
 */
public class SpecialDetailAdapter extends RecyclerAdapter {

    private final List<SpecialDetailBean> data = new ArrayList<>();
    private final Context context;
    private final String title;

    public SpecialDetailAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setData(List<SpecialDetailBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void release() {
        data.clear();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedRecAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RelatedRecAdapter.Holder holder = (RelatedRecAdapter.Holder) viewHolder;
        SpecialDetailBean item = data.get(position);
        holder.icon.showRoundImg(item.getIcon());
        String name = item.getApp() != null ? item.getApp().getAppName() : null;
        holder.name.setText(TextUtils.isEmpty(item.getStyleTitle()) ? name : item.getStyleTitle());
        holder.desc.setText(TextUtils.isEmpty(item.getStyleDesc()) ? "" : item.getStyleDesc());
        holder.itemView.setOnClickListener(v -> {
            String from = "specialList." + item.getWidgetName() + "." + (position + 1);
            RouteParams params = RouteParamsFactory.getInstance().create(String.valueOf(item.getJumpType()),
                    item.getJumpData(), title, from);
            if (item.getApp() != null) {
                params.getExtras().put("packageName", item.getApp().getPackageName());
                params.getExtras().put("bdMeta", item.getApp().getBdMetaToString());
            }
            Router.navigate(context, params);
        });
    }
}
