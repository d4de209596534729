/*
 * Shows how far a medal has progressed, using a fill level and a status text inside a layout
 * inflated into this RelativeLayout. setProgress clamps the value to between 0 and 1, then picks
 * one of three looks: complete, not started, or partial with a percentage.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

public class MedalButton extends RelativeLayout{

    private Context mContext;
    private ImageView progressView;
    private TextView mTextView;
    
    public MedalButton(Context context) {
        this(context,null);
    }
    
    public MedalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        View view = inflate(context, R.layout.medal_button, this);
        progressView = (ImageView) view.findViewById(R.id.medal_button_progress);
        mTextView = (TextView) view.findViewById(R.id.medal_button_tv);
    }
    
    public void setProgress(double progress){
        // Input outside the range is clamped, so -0.3 is treated as 0 and 1.7 as 1.
        if ( progress < 0 ){
            progress = 0;
        }
        if ( progress > 1 ){
            progress = 1;
        }
        if ( progress == 1 ){
            // Progress maps to a drawable level out of 10000, so a progress of 0.25 gives level
            // 2500.
            progressView.getBackground().setLevel((int)(progress*10000));
            mTextView.setText("已获得");
            mTextView.setTextColor(Color.parseColor("#ffffff"));
            mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_medal_white));
        } else if ( progress == 0 ){
            progressView.getBackground().setLevel((int)(progress*10000));
            mTextView.setText("未获得");
            mTextView.setTextColor(Color.parseColor("#a1a1a1"));
            mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.unget_medal));
        } else {
            progressView.getBackground().setLevel((int)(progress*10000));
            // Rounds half up: 0.456 gives 45.6 + 0.5 = 46.1, shown as 46%. A value just above 0,
            // such as 0.004, still takes this branch and shows 0%.
            mTextView.setText(((int)(progress*100+0.5))+"%");
            mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_medal_white));
            mTextView.setTextColor(Color.parseColor("#4c4c4c"));
        }
    }
}
