package qd.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one app cell of the recommend popup. */
class RecommendViewHolder {
    private final RecommendPopWindowGridViewAdapter adapter;
    TXImageView icon;
    TextView name;
    TextView size;
    ImageView checkBox;
    RelativeLayout contentRoot;
    TextView detail;

    RecommendViewHolder(RecommendPopWindowGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
