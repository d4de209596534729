/*
 * Resizes a bitmap to an exact width and height by scaling each axis separately, with filtering
 * on.
 */
package com.zenlalio.android.app.update.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {
    @SuppressWarnings("unused")
    private Context mContext;

    public BitmapUtil(Context context) {
        mContext = context;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The axes are scaled separately, so the aspect ratio can change. Example: 200×100 to
        // 100×100 gives scaleW 0.5 and scaleH 1.0.
        float scaleW = ((float) width) / w;
        float scaleH = ((float) height) / h;
        matrix.postScale(scaleW, scaleH);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        return resizeBitmap;
    }
}
