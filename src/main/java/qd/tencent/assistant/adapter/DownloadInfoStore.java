package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.component.OneMoreAppView;

/** The views of a category app row (new_app_universal_item): rank, icon, name, size, count, button, related apps. */
class DownloadInfoStore {
    final CategoryDetailAppAdapter adapter;
    TextView sortNumberText;
    AppIconView appIconView;
    TextView titleText;
    TextView sizeText;
    TextView downloadCountText;
    AppStateButton downloadButton;
    View relatedDivider;
    View relatedLayout;
    View relatedLoadingView;
    OneMoreAppView relatedListView;

    DownloadInfoStore(CategoryDetailAppAdapter adapter) {
        this.adapter = adapter;
    }

    View inflateView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        sortNumberText = (TextView) view.findViewById(R.id.text_sort);
        appIconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        titleText = (TextView) view.findViewById(R.id.app_name_txt);
        sizeText = (TextView) view.findViewById(R.id.app_size_text);
        downloadCountText = (TextView) view.findViewById(R.id.download_times_txt);
        downloadButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
        relatedDivider = view.findViewById(R.id.one_more_app_line_top_long);
        relatedLayout = view.findViewById(R.id.one_more_app_layout);
        relatedLoadingView = view.findViewById(R.id.loading_area);
        relatedListView = (OneMoreAppView) view.findViewById(R.id.one_more_area);
        return view;
    }
}
