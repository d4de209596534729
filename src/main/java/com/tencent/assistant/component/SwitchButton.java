package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

/** An on/off switch: a tap tells its listener the new state; setSwitchState only shows a state. */
public class SwitchButton extends Switch {
    public interface OnSwitchListener {
        void onSwitch(View view, boolean on);
    }

    private OnSwitchListener listener;
    private boolean showing;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!showing && listener != null) {
                    listener.onSwitch(SwitchButton.this, checked);
                }
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setSwitchState(boolean on) {
        this.showing = true;
        setChecked(on);
        this.showing = false;
    }

    public boolean getSwitchState() {
        return isChecked();
    }
}
