package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail tab's strip of screenshots, scrolled sideways. A tap on one asks the listener to show the pictures
 * from that one on; while the strip is dragged the pager holding it takes no swipe.
 */
public class HorizonScrollPicViewer extends HorizontalScrollView {
    private final LinearLayout picContainer;
    private final ArrayList<String> picUrls = new ArrayList<String>();
    private IShowPictureListener showPictureListener;
    private AppdetailViewPager.TouchHandler pagerTouchHandler;

    public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.picContainer = new LinearLayout(context);
        this.picContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.picContainer);
    }

    public void setShowPictureListener(IShowPictureListener listener) {
        this.showPictureListener = listener;
    }

    public void setPagerTouchHandler(AppdetailViewPager.TouchHandler handler) {
        this.pagerTouchHandler = handler;
    }

    /** Shows these pictures in order; none hides the strip. */
    public void setPictures(List<String> urls) {
        this.picUrls.clear();
        this.picContainer.removeAllViews();
        if (urls != null) {
            this.picUrls.addAll(urls);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < this.picUrls.size(); i++) {
            View item = inflater.inflate(R.layout.appdetail_pic_item, this.picContainer, false);
            TXImageView image = (TXImageView) item.findViewById(R.id.iv_snap);
            image.updateImageView(this.picUrls.get(i), -1, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showPictureListener != null) {
                        showPictureListener.showPicture(new ArrayList<String>(picUrls), position);
                    }
                }
            });
            this.picContainer.addView(item);
        }
        setVisibility(this.picUrls.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.pagerTouchHandler != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                this.pagerTouchHandler.onChildDragging(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.pagerTouchHandler.onChildDragging(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Shows an app's screenshots full size (ShowPictureActivity), starting at the one tapped. */
    public interface IShowPictureListener {
        void showPicture(ArrayList<String> picUrls, int startPos);
    }
}
