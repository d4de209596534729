package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.component.OneMoreAppView;

/** The views of a game row (app_universal_item_v2): rank, icon, name, count, sizes, button, related apps. */
class UniversalItemHolder {
    final GameTabRecommendAdapter adapter;
    TextView rankView;
    ImageView expandView;
    AppIconView iconView;
    AppStateButton downloadButton;
    TextView nameView;
    TextView downloadNumView;
    View sizeRow;
    TextView sizeText;
    TextView originalSizeText;
    TextView singleSizeText;
    View relatedContainer;
    View relatedDivider;
    View relatedHeader;
    OneMoreAppView relatedList;

    UniversalItemHolder(GameTabRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    View createView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        rankView = (TextView) view.findViewById(R.id.text_sort);
        expandView = (ImageView) view.findViewById(R.id.sort_num_image);
        iconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        downloadButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
        nameView = (TextView) view.findViewById(R.id.app_name_txt);
        downloadNumView = (TextView) view.findViewById(R.id.download_times_txt);
        sizeRow = view.findViewById(R.id.app_updatesizeinfo);
        sizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        originalSizeText = (TextView) view.findViewById(R.id.app_score_truesize);
        singleSizeText = (TextView) view.findViewById(R.id.app_size_text);
        relatedContainer = view.findViewById(R.id.one_more_app_arrow);
        relatedDivider = view.findViewById(R.id.one_more_app_line_top_long);
        relatedHeader = view.findViewById(R.id.loading_area);
        relatedList = (OneMoreAppView) view.findViewById(R.id.one_more_area);
        return view;
    }
}
