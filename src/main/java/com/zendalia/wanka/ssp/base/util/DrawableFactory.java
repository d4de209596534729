package com.zendalia.wanka.ssp.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Bitmaps and drawables drawn in code for the ad views.
 */
public class DrawableFactory {

    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The touch area of a drawn label: the rect grown by the margin on each side, kept inside the
     * view.
     */
    public static RectF expandRect(View view, RectF rect, int margin) {
        RectF out = new RectF(rect.left - margin, rect.top - margin, rect.right + margin, rect.bottom + margin);
        out.left = Math.max(0, out.left);
        out.top = Math.max(0, out.top);
        if (view.getWidth() > 0) out.right = Math.min(view.getWidth(), out.right);
        if (view.getHeight() > 0) out.bottom = Math.min(view.getHeight(), out.bottom);
        return out;
    }

    public static StateListDrawable createStateDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
