package qd.tencent.assistant.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import qd.tencent.assistant.component.DebugInputView;

/** The views of one debug row, kept in the row's tag. */
class DebugViewHolder {
    final DebugAdapter adapter;
    TextView titleView;
    LinearLayout inputView;
    LinearLayout resultView;
    Button executeButton;
    DebugInputView inputParameter;

    DebugViewHolder(DebugAdapter adapter) {
        this.adapter = adapter;
    }
}
