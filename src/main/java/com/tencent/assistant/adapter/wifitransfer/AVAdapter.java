/*
 * Builds list rows for LocalAVInfo items held by the WifiTransferMediaAdapter base. The
 * constructor fetches loader 6 from SelfUpdateCallback and registers this adapter as its listener.
 * createItemView inflates a row and keeps its child views in a holder stored in the view's tag.
 * bindView casts each item and fills that holder with the thumbnail, the name, the artist or MIME
 * text, and the formatted duration.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalAVLoader;
import com.tencent.assistant.localres.SelfUpdateCallback;
import com.tencent.assistant.localres.model.LocalAVInfo;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

public class AVAdapter extends WifiTransferMediaAdapter {

    /**
     * Created once from the constructor's context and reused for every row this adapter inflates.
     */
    private LayoutInflater inflater;

    public AVAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        // The cast to LocalAVLoader throws ClassCastException if loader 6 is of any other type.
        this.mediaLoader = (LocalAVLoader) SelfUpdateCallback.getInstance().getLoader(6);
        this.mediaLoader.registerListener(this);
    }

    @Override
    protected View createItemView() {
        View inflate = this.inflater.inflate(R.layout.wifitransfer_video_listview_item, null);
        AVViewHolder holder = new AVViewHolder(this);
        holder.thumbnailView = (TXImageView) inflate.findViewById(R.id.gridview_item_imageview);
        holder.labelView = (TextView) inflate.findViewById(R.id.gridview_item_label);
        holder.checkboxView = (ImageView) inflate.findViewById(R.id.gridview_item_checkbox);
        holder.mimeView = (TextView) inflate.findViewById(R.id.gridview_item_mime);
        holder.timeView = (TextView) inflate.findViewById(R.id.gridview_item_time);
        // bindMediaItem reads the holder back from this tag, so it can only bind views that were
        // made here.
        inflate.setTag(holder);
        return inflate;
    }

    protected void bindMediaItem(View view, LocalAVInfo item, int i) {
        AVViewHolder holder = (AVViewHolder) view.getTag();
        holder.thumbnailView.updateImageView(item.path, R.drawable.pic_default_video, TXImageView.TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
        holder.labelView.setText(item.name);
        // Media type 1 shows the artist, other types show the MIME type
        if (item.mediaType == 1) {
            holder.mimeView.setText(item.artist);
        } else {
            holder.mimeView.setText(item.mimeType);
        }
        holder.timeView.setText(TimeUtil.getHMSDataFromMillisecond(item.duration));
    }

    @Override
    protected void bindView(View view, Object item, int i) {
        // Items must be LocalAVInfo; any other type fails this cast with ClassCastException.
        bindMediaItem(view, (LocalAVInfo) item, i);
    }
}
