/*
 * A row that shows a title and a subtitle taken from the AboutListRelativeLayout XML attributes.
 * Each constructor inflates the item layout into this view first and then reads the attributes,
 * because loadAttributes writes into the two TextViews that initView looks up. There is no
 * single-argument constructor, so the view is built with an AttributeSet.
 */
package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraro.appdata.R;

public class AboutListLayout extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private String title;
    private String subtitle;

    public AboutListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadAttributes(context, attrs);
    }

    public AboutListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.zenlalio.android.coolmart.R.styleable.AboutListRelativeLayout);
        // A missing attribute yields null, which TextView shows as empty text.
        title = typedArray.getString(R.styleable.AboutListRelativeLayout_aboutTitle);
        subtitle = typedArray.getString(R.styleable.AboutListRelativeLayout_aboutTitleSub);
        // Recycled once both strings are copied into fields.
        typedArray.recycle();
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    private void initView(Context context) {
        // Attaching to this view makes the item's children its own, so findViewById on this finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.about_list_item, this, true);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
    }
}
