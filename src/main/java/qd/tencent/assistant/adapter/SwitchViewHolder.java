package qd.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;

class SwitchViewHolder {
    View itemLayout;
    TextView title;
    View line;
    SwitchButton switchButton;

    SwitchViewHolder(SettingAdapter adapter) {
    }
}
