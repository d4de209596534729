/*
 * Shows a horizontally scrolling row of tag labels built from a list of strings. setData gives
 * each label a random background colour from ten numbered colour resources and inflates one text
 * view per label into a single horizontal row. Each label opens the label detail screen, passing
 * its own index and the whole list. Every constructor hides the scroll bar.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.detailpage.LabelDetailPageActivity;

import java.util.ArrayList;
import java.util.Random;

public class LabelsView extends HorizontalScrollView {

    /**
     * The constructor's context, used both to resolve colour resources and to start the detail
     * activity.
     */
    private Context mContext;

    /**
     * Kept so that click handlers send the list that is current at click time.
     */
    private ArrayList<String> labels;

    /**
     * Colour numbers from 1 to 10, one per label, in the same order as labels.
     */
    private ArrayList<Integer> labelColors;

    public LabelsView(Context context) {
        super(context);
        mContext = context;
        setHorizontalScrollBarEnabled(false);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setHorizontalScrollBarEnabled(false);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        return super.onTouchEvent(event);
    }

    public void setData(ArrayList<String> labels) {
        labelColors = new ArrayList<Integer>();
        Random random = new Random();
        // 如果标签数大于颜色数，则需要重复颜色
        if (labels.size() > 10) {
            for (int i = 0; i < labels.size(); i++) {
                labelColors.add(random.nextInt(10) + 1);
            }
        } else {
            // 保证颜色不重复
            for (int i = 0; i < labels.size(); i++) {
                // Draws again until an unused number comes up. With at most ten labels and ten
                // possible numbers, the loop always finds one. For example, three labels might get
                // 4, 9 and 1.
                int rIndex = random.nextInt(10) + 1;
                while (labelColors.contains(rIndex)) {
                    rIndex = random.nextInt(10) + 1;
                }
                labelColors.add(rIndex);
            }
        }

        // A HorizontalScrollView holds a single child, so the old row must be removed before the
        // new one is added.
        removeAllViews();

        this.labels = labels;

        LinearLayoutCompat layout = new LinearLayoutCompat(getContext());
        layout.setOrientation(LinearLayoutCompat.HORIZONTAL);
        int i = 0;
        for (String s : this.labels) {
            TextView view;
            if (i == 0) {
                // The first label uses its own layout; all other labels share the second layout.
                view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_text_view_0, layout, false);
            } else {
                view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_text_view, layout, false);
            }
            try {
                // Expects the label background to be a GradientDrawable. If the cast or the colour
                // lookup fails, the error is printed and the label keeps its layout background.
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                // Colour number 7, for example, resolves to the colour resource named
                // label_text_bg_7 in the app package.
                int lableColorID = mContext.getResources().getIdentifier("label_text_bg_" + String.valueOf(labelColors.get(i)), "color",
                        mContext.getPackageName());
                gradientDrawable.setColor(mContext.getResources().getColor(lableColorID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setText(s);
            // The tag holds the label's index, which is read back on click and sent as
            // subPosition.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    try {
                        Intent intent = new Intent(mContext, LabelDetailPageActivity.class);
                        intent.putExtra("subPosition", (int) v.getTag());
                        intent.putStringArrayListExtra("labels_list", LabelsView.this.labels);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            layout.addView(view);
            i++;
        }

        addView(layout);
    }

}
