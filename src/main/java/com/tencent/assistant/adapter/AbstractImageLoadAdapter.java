/*
 * Base adapter that pairs thumbnail-cache lookups with later load callbacks. Subclasses call
 * loadCachedBitmap while binding; on a miss the url is recorded in pendingImages. When
 * onImageLoaded later reports that url, it finds the view tagged with the url under hostView, sets
 * the bitmap and refreshes the list. The list methods here describe an empty adapter, so
 * subclasses supply the count, items and views.
 */
package com.tencent.assistant.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.assistant.cache.callback.ThumbnailLoadCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.zenlalio.android.coolmart.R;

import java.util.HashMap;

public abstract class AbstractImageLoadAdapter extends BaseAdapter implements ThumbnailLoadCallback {
    
    /**
     * Must be set before any load callback arrives, since onImageLoaded searches it for the view
     * tagged with the url.
     */
    public View hostView;
    /**
     * Maps a url to the uiTag it was first requested with; an entry leaves only when onImageLoaded
     * sees that url.
     */
    private HashMap pendingImages = new HashMap();
    
    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onImageLoaded(Message message) {
        // Called back when a thumbnail load finishes; puts the bitmap into the view tagged with its url.
        ThumbnailRequest req = (ThumbnailRequest) message.obj;
        if (pendingImages.containsKey(req.getUrl())) {
            pendingImages.remove(req.getUrl());
            View v = hostView.findViewWithTag(req.getUrl());
            if (null == v) {
                // No view carries the url tag, for example because it scrolled away, so the list
                // is rebound and the next getView can take the bitmap from the cache.
                notifyDataSetChanged();
            } else {
                if (v instanceof ImageView) {
                    ImageView iv = (ImageView) v;

                    switch (message.what) {
                        case 3001:
                            if (null != iv) {
                                Bitmap bmp = ThumbnailCacheManager.getInstance().getThumbnail(req.getUrl(), 1, null);
                                if (null != bmp) {
                                    // A missing tag reads as null, which is not Boolean.TRUE, so
                                    // the bitmap goes into the image rather than the background.
                                    if ((Boolean) iv.getTag(R.id.tag_setbackground) == Boolean.TRUE) {
                                        iv.setBackgroundDrawable(new BitmapDrawable(bmp));
                                    } else {
                                        iv.setImageBitmap(bmp);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    notifyDataSetChanged();
                }
            }
        }

    }

    // Returns the cached bitmap, or null after remembering the url as pending.
    public Bitmap loadCachedBitmap(String uri, Integer uiTag) {
        Bitmap bmp = ThumbnailCacheManager.getInstance().getThumbnail(uri, uiTag.intValue(), null);
        if (null != bmp) {
            // A recycled bitmap counts as a miss, so its url is queued as pending just like an
            // uncached one.
            if (bmp.isRecycled()) {
                bmp = null;
            }
        }
        if (null == bmp) {
            if (!pendingImages.containsKey(uri)) {
                // Only the first uiTag for a url is kept; later requests for the same url do not
                // overwrite it.
                pendingImages.put(uri, uiTag);
            }
            return null;
        }

        return bmp;
    }
    
}
