/*
 * Turns an image view into a check box that can also be disabled, with one background per state
 * taken from XML attributes (see checkState). A tap calls toggle, which flips between unchecked
 * and checked, redraws, and tells the listener. The disabled state ignores taps. setChecked
 * changes the state without notifying the listener.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.R;

public class ImageViewCheckBox extends ImageView {

    public static interface OnCheckStateChangedListener {
        public void onCheckStateChanged(boolean state);
    }

    private OnCheckStateChangedListener checkStateListener;

    // 0为未选中，1为选中，2为禁用
    private int checkState = 0;

    private int checkedBackground;
    private int uncheckedBackground;
    private int disabledBackground;

    public ImageViewCheckBox(Context context) {
        this(context, null);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Each missing attribute falls back to 0. A background id of 0 passed to
        // setBackgroundResource leaves the view with no background.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewCheckBox);
        checkState = a.getInteger(R.styleable.ImageViewCheckBox_checkState, 0);
        checkedBackground = a.getResourceId(R.styleable.ImageViewCheckBox_checkedBackground, 0);
        uncheckedBackground = a.getResourceId(R.styleable.ImageViewCheckBox_uncheckedBackground, 0);
        disabledBackground = a.getResourceId(R.styleable.ImageViewCheckBox_unusableBackground, 0);
        // Draws the initial state from XML right away, so the view looks right before any tap.
        updateBackground();

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toggle();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Recycled only after every attribute has been read.
        a.recycle();
    }

    public void toggle() {
        // A disabled box neither changes nor notifies.
        if (checkState == 2) {
            return;
        }

        if (checkState == 0) {
            checkState = 1;
        } else if (checkState == 1) {
            checkState = 0;
        }
        updateBackground();
        notifyStateChanged();
    }

    private void updateBackground() {
        // Any value other than 0 and 2 is drawn with the checked background.
        if (checkState == 0) {
            setBackgroundResource(uncheckedBackground);
        } else if (checkState == 2) {
            setBackgroundResource(disabledBackground);
        } else {
            setBackgroundResource(checkedBackground);
        }
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        this.checkStateListener = listener;
    }

    private void notifyStateChanged() {
        if (checkStateListener != null) {
            // The disabled state never reaches the listener, so it only ever hears true or false
            // after a real flip.
            if (checkState == 0) {
                checkStateListener.onCheckStateChanged(false);
            } else if (checkState == 1) {
                checkStateListener.onCheckStateChanged(true);
            }
        }

    }

    /**
     * 在不触发onCheckStateChangedListener情况下修改
     */
    public void setChecked(boolean checked) {
        // This is also the only way out of the disabled state, since toggle never leaves it. No
        // listener is called here, so the caller must handle any follow-up itself.
        if (checked) {
            checkState = 1;
        } else if (!checked) {
            checkState = 0;
        }

        updateBackground();
    }

    public boolean isChecked() {
        return checkState == 1;
    }
}
