package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolmart.R;

/** Dialog body with two buttons, inflated from the layout its kind names (getLayoutId). */
public class TwoButtonDialogView extends RelativeLayout {

    public TwoButtonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    protected int getLayoutId() {
        return R.layout.dialog_2button;
    }
}
