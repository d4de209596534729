package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.zenlalio.android.coolmart.R;

/** The views of a ranking's quality card (competitive_card): picture and tag, icon, name, sizes, button, description. */
class CardViewHolder {
    final RankAppAdapter adapter;
    TXImageView iconView;
    View badgeView;
    AppIconView downloadButton;
    AppStateButton downloadState;
    TextView nameView;
    View downloadLabel;
    TextView downloadSizeView;
    TextView patchSizeView;
    TextView sizeView;
    TextView descriptionView;

    CardViewHolder(RankAppAdapter adapter) {
        this.adapter = adapter;
    }

    View inflate(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        iconView = (TXImageView) view.findViewById(R.id.pic);
        badgeView = view.findViewById(R.id.vedio);
        downloadButton = (AppIconView) view.findViewById(R.id.icon);
        downloadState = (AppStateButton) view.findViewById(R.id.download_soft_btn);
        nameView = (TextView) view.findViewById(R.id.name);
        downloadLabel = view.findViewById(R.id.app_updatesizeinfo);
        downloadSizeView = (TextView) view.findViewById(R.id.app_size_sumsize);
        patchSizeView = (TextView) view.findViewById(R.id.app_score_truesize);
        sizeView = (TextView) view.findViewById(R.id.app_size_text);
        descriptionView = (TextView) view.findViewById(R.id.description);
        return view;
    }
}
