package com.miraro.appdata;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Collection;

/**
 * 集合判断。
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Loads the page anew (its loading view's retry). */
    public static void reload(Activity activity) {
        activity.recreate();
    }

    /** The retry of a page that has nothing to refresh but itself. */
    public static void handleRetry(Activity activity) {
        reload(activity);
    }

    /** Shows the first prefixLength characters of the view's text in the given style (1 = bold). */
    public static void setBoldPrefix(TextView textView, int prefixLength, int style) {
        SpannableString text = new SpannableString(textView.getText());
        text.setSpan(new StyleSpan(style == 1 ? Typeface.BOLD : Typeface.NORMAL), 0,
                Math.min(prefixLength, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
