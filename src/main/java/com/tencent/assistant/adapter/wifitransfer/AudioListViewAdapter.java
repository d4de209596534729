/*
 * Turns LocalAudioInfo items into list rows. createItemView inflates a row and caches its child
 * views in an AudioViewHolder stored in the tag. bindView casts each item and hands it to
 * bindAudioItem, which fills the thumbnail, title, artist and duration through that holder. The
 * class itself sets no mediaLoader and registers no listener.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalAudioInfo;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

/**
 * Lists LocalAudioInfo rows with title, artist, duration and a checkbox. The only constructor is
 * protected and passes null as the context, so rows are inflated with the application context.
 */
public class AudioListViewAdapter extends WifiTransferMediaAdapter {
    @Override
    protected View createItemView() {
        View inflate = View.inflate(AstApp.getAppContext(), R.layout.wifitransfer_audio_listview_item, null);
        AudioViewHolder holder = new AudioViewHolder(this);
        holder.thumbnailView = (TXImageView) inflate.findViewById(R.id.gridview_item_imageview);
        holder.labelView = (TextView) inflate.findViewById(R.id.gridview_item_label);
        holder.checkboxView = (ImageView) inflate.findViewById(R.id.gridview_item_checkbox);
        holder.authorView = (TextView) inflate.findViewById(R.id.gridview_item_author);
        holder.timeView = (TextView) inflate.findViewById(R.id.gridview_item_time);
        inflate.setTag(holder);
        // bindAudioItem reads the holder back from this tag, so it only works on views made by
        // this method.
        return inflate;
    }

    protected void bindAudioItem(View view, LocalAudioInfo item, int i) {
        AudioViewHolder holder = (AudioViewHolder) view.getTag();
        // Cover key is built as "<id>|<albumId>"
        String coverKey = item.id + "|" + item.albumId;
        holder.thumbnailView.updateImageView(coverKey, R.drawable.pic_default_music, TXImageView.TXImageViewType.LOCAL_AUDIO_COVER);
        holder.labelView.setText(item.name);
        holder.authorView.setText(item.artist);
        holder.timeView.setText(TimeUtil.getHMSDataFromMillisecond(item.duration));
    }

    @Override
    protected void bindView(View view, Object item, int i) {
        // Items must be LocalAudioInfo, otherwise the cast throws ClassCastException.
        bindAudioItem(view, (LocalAudioInfo) item, i);
    }

    protected AudioListViewAdapter() {
        super(null);
    }
}
