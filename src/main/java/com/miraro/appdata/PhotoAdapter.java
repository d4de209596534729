package com.miraro.appdata;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback photo grid: up to MAX_PHOTOS picked photos, each with a remove button, then an "add"
 * cell while there is room. The add cell asks the listener to pick as many photos as still fit.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    public static final int MAX_PHOTOS = 3;

    public interface OnPickPhotoListener {
        void onPickPhotos(int max);

        void onPhotosChanged();
    }

    private final Context context;
    private final List<PhotoItem> items = new ArrayList<>();
    private OnPickPhotoListener listener;

    public PhotoAdapter(Context context) {
        this.context = context;
        items.add(new PhotoItem(PhotoItem.TYPE_ADD, null));
    }

    public void setOnPickPhotoListener(OnPickPhotoListener listener) {
        this.listener = listener;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    private int photoCount() {
        int count = 0;
        for (PhotoItem item : items) {
            if (item.getType() == PhotoItem.TYPE_PHOTO) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds the picked photos after the ones already there, as many as fit.
     */
    public void setPhotos(List<String> photos) {
        if (photos == null) {
            return;
        }
        if (!items.isEmpty() && items.get(items.size() - 1).getType() == PhotoItem.TYPE_ADD) {
            items.remove(items.size() - 1);
        }
        for (String path : photos) {
            if (photoCount() < MAX_PHOTOS) {
                items.add(new PhotoItem(PhotoItem.TYPE_PHOTO, path));
            }
        }
        if (photoCount() < MAX_PHOTOS) {
            items.add(new PhotoItem(PhotoItem.TYPE_ADD, null));
        }
        notifyDataSetChanged();
    }

    private void remove(int position) {
        items.remove(position);
        if (items.isEmpty() || items.get(items.size() - 1).getType() != PhotoItem.TYPE_ADD) {
            items.add(new PhotoItem(PhotoItem.TYPE_ADD, null));
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPhotosChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PhotoItem item = items.get(position);
        if (item.getType() == PhotoItem.TYPE_PHOTO) {
            holder.photo.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
            holder.remove.setVisibility(View.VISIBLE);
            holder.photo.setOnClickListener(null);
            holder.remove.setOnClickListener(v -> remove(holder.getAdapterPosition()));
        } else {
            holder.photo.setImageResource(R.drawable.feedback_add_photo);
            holder.remove.setVisibility(View.GONE);
            holder.photo.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPickPhotos(MAX_PHOTOS - photoCount());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView remove;

        Holder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.feedback_photo_image);
            remove = itemView.findViewById(R.id.feedback_photo_remove);
        }
    }
}
