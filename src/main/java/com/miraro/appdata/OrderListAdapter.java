package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.order.OrderDetailActivity;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.widget.OrderButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The pre-order list: icon, name, online time, how many pre-ordered, and the subscribe button. A tap
 * opens the game's pre-order page. It follows subscribe changes made elsewhere through
 * SubscribeObservable (the page removes it on destroy).
 */
public class OrderListAdapter extends RecyclerAdapter implements Observer {
    private final Context context;
    private final List<SubscribeBean> data = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
        SubscribeObservable.getInstance().addObserver(this);
    }

    public void setData(List<SubscribeBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void refreshViews() {
        notifyDataSetChanged();
    }

    @Override
    public void update(Observable o, Object arg) {
        SubscribeBean changed = (SubscribeBean) arg;
        for (SubscribeBean bean : data) {
            if (changed != null && TextUtils.equals(bean.getPackageName(), changed.getPackageName())) {
                bean.setSubscribeStatus(changed.getSubscribeStatus());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        final SubscribeBean bean = data.get(position);
        holder.icon.showRoundImg(bean.getIcon());
        holder.name.setText(bean.getAppName());
        holder.time.setText(bean.getOnlineTime());
        holder.count.setText(context.getString(R.string.subscribe_count_desc,
                bean.getSubscribeNum() == null ? 0 : bean.getSubscribeNum()));
        holder.button.bindData(bean, "order_list", bean.getButtonColor(), "order_list", String.valueOf(position + 1), "");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("id", bean.getSubscribeId());
            intent.putExtra("from", "order_list.order_list_item." + (position + 1));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView icon;
        final TextView name;
        final TextView time;
        final TextView count;
        final OrderButton button;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.order_item_icon);
            name = itemView.findViewById(R.id.order_item_name);
            time = itemView.findViewById(R.id.order_item_time);
            count = itemView.findViewById(R.id.order_item_count);
            button = itemView.findViewById(R.id.order_item_button);
        }
    }
}
