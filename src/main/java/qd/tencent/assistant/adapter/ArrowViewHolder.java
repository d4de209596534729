package qd.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArrowViewHolder {
    View itemLayout;
    TextView title;
    ImageView promoteIcon;
    View line;

    ArrowViewHolder(SettingAdapter adapter) {
    }
}
