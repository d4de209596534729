package com.zendalia.asdk_indoor.asdkBase.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * Loads an ad image into a view: an ImageView's image, any other view's background. The URL is
 * kept as the view's tag key so a late image does not land on a view reused for another ad.
 */
public class ImageLoader {
    private static final int TAG_KEY = 0x7e0a0001;

    public static void load(final View view, final String url) {
        if (view == null || url == null) {
            return;
        }
        view.setTag(TAG_KEY, url);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.HttpResult result = HttpHelper.get(url);
                if (result == null) {
                    return;
                }
                try {
                    if (result.getCode() != 200) {
                        HjAdLogUtils.w("image " + result.getCode() + " " + url);
                        return;
                    }
                    byte[] bytes = result.getBytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        return;
                    }
                    HjUIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!url.equals(view.getTag(TAG_KEY))) {
                                return;
                            }
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            } else {
                                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                            }
                        }
                    });
                } catch (Exception e) {
                    HjAdLogUtils.w(e);
                } finally {
                    result.close();
                }
            }
        });
    }
}
