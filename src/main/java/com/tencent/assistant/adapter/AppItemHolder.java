package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.component.OneMoreAppView;

/** The views of an app list row (app_universal_item_v2): rank, icon, name, count, sizes, button, related apps. */
class AppItemHolder {
    final AppAdapter adapter;
    TextView nameView;
    TextView rankView;
    AppIconView downloadButton;
    AppStateButton appInfoView;
    TextView downloadNumView;
    View sizeRowLayout;
    TextView apkSizeView;
    TextView romSizeView;
    TextView singleSizeView;
    ImageView iconView;
    View tagContainer;
    View tagRow;
    View tagDivider;
    OneMoreAppView relatedTagsView;

    AppItemHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }

    View createView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        nameView = (TextView) view.findViewById(R.id.app_name_txt);
        rankView = (TextView) view.findViewById(R.id.text_sort);
        downloadButton = (AppIconView) view.findViewById(R.id.app_icon_img);
        appInfoView = (AppStateButton) view.findViewById(R.id.state_app_btn);
        downloadNumView = (TextView) view.findViewById(R.id.download_times_txt);
        sizeRowLayout = view.findViewById(R.id.app_updatesizeinfo);
        apkSizeView = (TextView) view.findViewById(R.id.app_size_sumsize);
        romSizeView = (TextView) view.findViewById(R.id.app_score_truesize);
        singleSizeView = (TextView) view.findViewById(R.id.app_size_text);
        iconView = (ImageView) view.findViewById(R.id.sort_num_image);
        tagContainer = view.findViewById(R.id.one_more_app_arrow);
        tagRow = view.findViewById(R.id.one_more_app_line_top_long);
        tagDivider = view.findViewById(R.id.loading_area);
        relatedTagsView = (OneMoreAppView) view.findViewById(R.id.one_more_area);
        return view;
    }
}
