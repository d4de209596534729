/*
 * A plain View with only the XML attribute constructor, so it can be inflated from layouts.
 */
package com.zenlalio.android.coolmart.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
