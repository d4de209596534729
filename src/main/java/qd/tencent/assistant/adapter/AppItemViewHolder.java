package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.component.OneMoreAppView;

/** The views of a ranking row (new_app_universal_item): rank, icon, name, size, count, button, related apps. */
class AppItemViewHolder {
    final RankAppAdapter adapter;
    TextView rankView;
    AppIconView iconView;
    TextView nameView;
    TextView sizeView;
    TextView downloadNumView;
    AppStateButton downloadButton;
    View dividerView;
    View expandContainer;
    View expandIcon;
    OneMoreAppView relatedListView;

    AppItemViewHolder(RankAppAdapter adapter) {
        this.adapter = adapter;
    }

    View inflate(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        rankView = (TextView) view.findViewById(R.id.text_sort);
        iconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        nameView = (TextView) view.findViewById(R.id.app_name_txt);
        sizeView = (TextView) view.findViewById(R.id.app_size_text);
        downloadNumView = (TextView) view.findViewById(R.id.download_times_txt);
        downloadButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
        dividerView = view.findViewById(R.id.one_more_app_line_top_long);
        expandContainer = view.findViewById(R.id.one_more_app_layout);
        expandIcon = view.findViewById(R.id.loading_area);
        relatedListView = (OneMoreAppView) view.findViewById(R.id.one_more_area);
        return view;
    }
}
