package com.zenlalio.android.coolmart.common.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The corner label view group: drawn by its parent without a background of its own, it paints its label strip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelViewGroupTest {
    @Test
    public void itsParentDrawsTheLabelStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.label_text, "新")
                .addAttribute(R.attr.label_backgroundColor, "#FFFF0000")
                .addAttribute(R.attr.label_distance, "40px")
                .addAttribute(R.attr.label_height, "20px")
                .build();
        LabelViewGroup label = new LabelViewGroup(activity, attrs);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(label, new FrameLayout.LayoutParams(200, 200));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // the left-top strip lies between x + y = 40 and x + y = 60; its text sits near the middle
        assertEquals(Color.RED, bitmap.getPixel(3, 47));
    }
}
