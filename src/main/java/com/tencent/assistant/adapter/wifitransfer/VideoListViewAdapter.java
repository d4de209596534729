/*
 * Builds video list rows from LocalVideoInfo items, using the same row layout as AVAdapter.
 * createItemView inflates with the application context and keeps the child views in a
 * VideoViewHolder tag. bindView casts each item, and bindVideoItem fills the thumbnail from the
 * file path, then the name, MIME type and duration.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalVideoInfo;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

public class VideoListViewAdapter extends WifiTransferMediaAdapter {
    @Override
    protected View createItemView() {
        // The application context is used because the only constructor hands null to the base
        // class.
        View inflate = View.inflate(AstApp.getAppContext(), R.layout.wifitransfer_video_listview_item, null);
        VideoViewHolder holder = new VideoViewHolder(this);
        holder.thumbnailView = (TXImageView) inflate.findViewById(R.id.gridview_item_imageview);
        holder.labelView = (TextView) inflate.findViewById(R.id.gridview_item_label);
        holder.checkboxView = (ImageView) inflate.findViewById(R.id.gridview_item_checkbox);
        holder.mimeView = (TextView) inflate.findViewById(R.id.gridview_item_mime);
        holder.timeView = (TextView) inflate.findViewById(R.id.gridview_item_time);
        inflate.setTag(holder);
        return inflate;
    }

    protected void bindVideoItem(View view, LocalVideoInfo item, int i) {
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        holder.thumbnailView.updateImageView(item.path, R.drawable.pic_default_video, TXImageView.TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
        holder.labelView.setText(item.name);
        // Unlike AVAdapter, this always shows the MIME type and has no artist branch.
        holder.mimeView.setText(item.mimeType);
        holder.timeView.setText(TimeUtil.getHMSDataFromMillisecond(item.duration));
    }

    @Override
    protected void bindView(View view, Object item, int i) {
        bindVideoItem(view, (LocalVideoInfo) item, i);
    }

    /**
     * Protected, so only subclasses or code in the same package can create this adapter.
     */
    protected VideoListViewAdapter() {
        super(null);
    }
}
