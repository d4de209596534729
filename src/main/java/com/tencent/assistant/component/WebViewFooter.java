package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar under a web page (hidden on the search page's web tabs). */
public class WebViewFooter extends LinearLayout {
    public WebViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
