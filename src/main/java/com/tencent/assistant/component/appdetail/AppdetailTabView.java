package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.zenlalio.android.coolmart.R;

/**
 * The detail screen's first page: the app's screenshots, its description, related and author apps. When its
 * content changes it tells the pager height listener the content's new height.
 */
public class AppdetailTabView extends LinearLayout {
    private final View contentView;
    private final HorizonScrollPicViewer picViewer;
    private final AppdetailRelatedView relatedView;
    private AppDetailLinearLayout.IAppdetailPagerHeightListener pagerHeightListener;

    public AppdetailTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.appdetail_tab_view, this);
        this.contentView = findViewById(R.id.appdetail_tab_content);
        this.picViewer = (HorizonScrollPicViewer) findViewById(R.id.appdetail_pics);
        this.relatedView = (AppdetailRelatedView) findViewById(R.id.appdetail_related);
        this.picViewer.setPictures(null);
    }

    public void setData(AppInfoHolder holder, SimpleAppModel app) {
        if (holder == null || holder.detail == null || holder.detail.appDetail == null) {
            return;
        }
        AppDetail detail = holder.detail.appDetail;
        this.picViewer.setPictures(detail.snapshots);
        this.relatedView.setDescription(detail.appInfo != null ? detail.appInfo.description : null);
        refreshHeight();
    }

    public AppdetailRelatedView getRelatedView() {
        return this.relatedView;
    }

    public View getContentView() {
        return this.contentView;
    }

    public void setPagerTouchHandler(AppdetailViewPager.TouchHandler handler) {
        this.picViewer.setPagerTouchHandler(handler);
    }

    public void setPagerHeightListener(AppDetailLinearLayout.IAppdetailPagerHeightListener listener) {
        this.pagerHeightListener = listener;
    }

    public void setShowPictureListener(HorizonScrollPicViewer.IShowPictureListener listener) {
        this.picViewer.setShowPictureListener(listener);
    }

    /** Measures the content again at the page's width and tells the pager height listener its height. */
    public void refreshHeight() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        this.contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (this.pagerHeightListener != null) {
            this.pagerHeightListener.onPagerHeightChanged(this.contentView.getMeasuredHeight());
        }
        requestLayout();
    }
}
