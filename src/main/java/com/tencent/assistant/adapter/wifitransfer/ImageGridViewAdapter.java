/*
 * Fills picture grid cells from LocalImageInfo items. The constructor takes loader 1 from
 * SelfUpdateCallback, casts it to LocalImageLoader and registers this adapter as its listener.
 * createItemView caches the thumbnail and checkbox views in a tag holder. bindImageItem sets only
 * the thumbnail, because the cell has no label.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalImageLoader;
import com.tencent.assistant.localres.SelfUpdateCallback;
import com.tencent.assistant.localres.model.LocalImageInfo;
import com.zenlalio.android.coolmart.R;

public class ImageGridViewAdapter extends WifiTransferMediaAdapter {
    public ImageGridViewAdapter(Context context) {
        super(context);
        this.mediaLoader = (LocalImageLoader) SelfUpdateCallback.getInstance().getLoader(1);
        this.mediaLoader.registerListener(this);
    }

    @Override
    protected View createItemView() {
        View inflate = View.inflate(this.context, R.layout.wifitransfer_pic_gridview_item, null);
        ImageViewHolder holder = new ImageViewHolder(this);
        holder.thumbnailView = (TXImageView) inflate.findViewById(R.id.gridview_item_imageview);
        holder.checkboxView = (ImageView) inflate.findViewById(R.id.gridview_item_checkbox);
        inflate.setTag(holder);
        return inflate;
    }

    protected void bindImageItem(View view, LocalImageInfo item, int i) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        // Uses thumbnailPath rather than a full image path, with pic_default_pic as the fallback
        // drawable.
        holder.thumbnailView.updateImageView(item.thumbnailPath, R.drawable.pic_default_pic, TXImageView.TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
    }

    @Override
    protected void bindView(View view, Object item, int i) {
        // Any item that is not a LocalImageInfo fails this cast.
        bindImageItem(view, (LocalImageInfo) item, i);
    }
}
