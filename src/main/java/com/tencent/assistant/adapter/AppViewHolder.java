package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

import qd.tencent.assistant.component.OneMoreAppView;

/** The views of one app row of the search suggestions (search_app_item). */
class AppViewHolder {
    final SearchMatchAdapter adapter;
    AppIconView appIconView;
    TextView appNameText;
    AppStateButton stateButton;
    TextView downloadTimesText;
    View updateSizeInfoView;
    TextView sumSizeText;
    TextView scoreTrueSizeText;
    TextView sizeText;
    ImageView sortNumImage;
    TextView sortText;
    OneMoreAppView oneMoreArea;
    ProgressBar loadingArea;
    ImageView oneMoreLineTopLong;
    ImageView oneMoreArrow;

    AppViewHolder(SearchMatchAdapter adapter) {
        this.adapter = adapter;
    }
}
