package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshots of a pre-order game in a horizontal row; a tap gives the listener the picture's
 * URL and position.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.Holder> {
    private final Context context;
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener listener;

    public ScreenshotAdapter(Context context, String from) {
        this.context = context;
    }

    /**
     * headerMode is the page's header mode; the pictures show the same in every mode.
     */
    public void setData(ArrayList<String> list, int headerMode) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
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
        final String url = urls.get(position);
        holder.image.showImgWithRadius(url, 5);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, clickValue(position), holder.getAdapterPosition());
            }
        });
    }

    /** What a tap hands the listener: the picture's URL. */
    String clickValue(int position) {
        return urls.get(position);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.order_item_image);
        }
    }
}
