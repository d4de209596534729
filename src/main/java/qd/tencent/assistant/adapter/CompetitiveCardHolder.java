package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.zenlalio.android.coolmart.R;

/** The views of a game tab quality card (competitive_card): cover and video mark, icon, name, sizes, button, description. */
class CompetitiveCardHolder {
    final GameTabRecommendAdapter adapter;
    TXImageView iconView;
    View tagView;
    AppIconView downloadView;
    AppStateButton downloadButton;
    TextView nameView;
    View sizeRow;
    TextView sizeText;
    TextView originalSizeText;
    TextView singleSizeText;
    TextView descView;
    ImageView expandView;

    CompetitiveCardHolder(GameTabRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    View createCardView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        iconView = (TXImageView) view.findViewById(R.id.pic);
        tagView = view.findViewById(R.id.vedio);
        downloadView = (AppIconView) view.findViewById(R.id.icon);
        downloadButton = (AppStateButton) view.findViewById(R.id.download_soft_btn);
        nameView = (TextView) view.findViewById(R.id.name);
        sizeRow = view.findViewById(R.id.app_updatesizeinfo);
        sizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        originalSizeText = (TextView) view.findViewById(R.id.app_score_truesize);
        singleSizeText = (TextView) view.findViewById(R.id.app_size_text);
        descView = (TextView) view.findViewById(R.id.description);
        expandView = (ImageView) view.findViewById(R.id.sort_num_image);
        return view;
    }
}
