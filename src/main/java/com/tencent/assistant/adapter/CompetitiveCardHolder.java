package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.zenlalio.android.coolmart.R;

/** The views of a quality card (competitive_card): cover and video mark, icon, name, sizes, button, description. */
class CompetitiveCardHolder {
    final AppAdapter adapter;
    TXImageView coverImage;
    View coverMask;
    AppIconView downloadButton;
    AppStateButton appInfoView;
    TextView nameView;
    View sizeRow;
    TextView apkSizeView;
    TextView romSizeView;
    TextView singleSizeView;
    TextView descView;
    ImageView iconView;

    CompetitiveCardHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }

    View createView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        coverImage = (TXImageView) view.findViewById(R.id.pic);
        coverMask = view.findViewById(R.id.vedio);
        downloadButton = (AppIconView) view.findViewById(R.id.icon);
        appInfoView = (AppStateButton) view.findViewById(R.id.download_soft_btn);
        nameView = (TextView) view.findViewById(R.id.name);
        sizeRow = view.findViewById(R.id.app_updatesizeinfo);
        apkSizeView = (TextView) view.findViewById(R.id.app_size_sumsize);
        romSizeView = (TextView) view.findViewById(R.id.app_score_truesize);
        singleSizeView = (TextView) view.findViewById(R.id.app_size_text);
        descView = (TextView) view.findViewById(R.id.description);
        iconView = (ImageView) view.findViewById(R.id.sort_num_image);
        return view;
    }
}
