package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.order.GameDynamicBean;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's news in a horizontal row: picture and title; a tap gives the listener the title and
 * position (the page follows the item's jump).
 */
public class GameDynamicAdapter extends RecyclerView.Adapter<GameDynamicAdapter.Holder> {
    private final Context context;
    private final List<GameDynamicBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public GameDynamicAdapter(Context context, String from) {
        this.context = context;
    }

    public void setData(List<GameDynamicBean> list, int headerMode) {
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GameDynamicBean bean = data.get(position);
        holder.image.showImgWithRadius(bean.getPicUrl(), 5);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, bean.getTitle(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.order_item_image);
            title = itemView.findViewById(R.id.order_item_title);
        }
    }
}
