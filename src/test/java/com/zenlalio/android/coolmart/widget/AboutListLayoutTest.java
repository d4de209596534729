package com.zenlalio.android.coolmart.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;
import com.zenlalio.android.coolmart.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build serves the program's own code: a view inflates its layout (pinned by number) from src/main/res. */
@RunWith(RobolectricTestRunner.class)
public class AboutListLayoutTest {
    @Test
    public void inflatesItsLayoutAndShowsItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aboutTitle, "版本")
                .addAttribute(R.attr.aboutTitleSub, "1.0")
                .build();
        AboutListLayout row = new AboutListLayout(activity, attrs);
        assertEquals("版本", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1.0", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
    }
}
