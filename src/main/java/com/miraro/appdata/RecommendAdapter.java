package com.miraro.appdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.widget.OrderButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The row of recommended pre-order games on a pre-order page: icon, name and subscribe button (in
 * the page's theme colour once setThemeColor gives one). A tap on an item reaches the listener as
 * "item". Follows subscribe changes through SubscribeObservable.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> implements Observer {
    private final Context context;
    private final String from;
    private final List<SubscribeBean> data = new ArrayList<>();
    private String buttonColor;
    private OnItemClickListener listener;

    public RecommendAdapter(Context context, String from, int type) {
        this.context = context;
        this.from = from;
        SubscribeObservable.getInstance().addObserver(this);
    }

    /**
     * mode 1 takes color as the subscribe buttons' colour.
     */
    public void setThemeColor(int mode, String color) {
        if (mode == 1) {
            buttonColor = color;
            notifyDataSetChanged();
        }
    }

    public void setData(List<SubscribeBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SubscribeBean bean = data.get(position);
        holder.icon.showRoundImg(bean.getIcon());
        holder.name.setText(bean.getAppName());
        holder.button.bindData(bean, from, buttonColor, "order_detail_recommend", String.valueOf(position + 1), "");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, "item", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView icon;
        final TextView name;
        final OrderButton button;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.order_item_icon);
            name = itemView.findViewById(R.id.order_item_name);
            button = itemView.findViewById(R.id.order_item_button);
        }
    }
}
