package com.tencent.assistant.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.assistant.component.PicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the picture viewer: one PicView per url, showing the thumbnail of the same index while the full
 * picture loads. Image positions hold, per picture, the on-screen place {x, y, width, height} of the thumbnail
 * it was opened from (four ints each); the start page grows out of its place and the page left shrinks back.
 */
public class PicPagerAdapter extends PagerAdapter {
    private final Context context;
    private List urls = new ArrayList();
    private List thumbnails = new ArrayList();
    private ArrayList imagePositions;
    private int startPosition;
    private boolean startShown;
    private PicView.OnPicViewListener dataListener;
    private final SparseArray<PicView> views = new SparseArray<PicView>();

    public PicPagerAdapter(Context context) {
        this.context = context;
    }

    public void setImagePositions(ArrayList positions) {
        this.imagePositions = positions;
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    public void setData(ArrayList urls, List thumbnails) {
        this.urls = urls == null ? new ArrayList() : urls;
        this.thumbnails = thumbnails == null ? new ArrayList() : thumbnails;
        notifyDataSetChanged();
    }

    public void setDataListener(PicView.OnPicViewListener listener) {
        this.dataListener = listener;
    }

    public String getUrl(int position) {
        return position >= 0 && position < this.urls.size() ? (String) this.urls.get(position) : null;
    }

    /** Starts the shrink of the page left into its thumbnail; false when there is none to run. */
    public boolean exitWithAnimation(Activity activity, int position) {
        PicView view = this.views.get(position);
        int[] frame = frameOf(position);
        if (view == null || frame == null) {
            return false;
        }
        view.setBreakFrames(frame);
        return activity instanceof Animation.AnimationListener
                && view.addAnimationListener((Animation.AnimationListener) activity);
    }

    private int[] frameOf(int position) {
        if (this.imagePositions == null || this.imagePositions.isEmpty() || !(this.imagePositions.get(0) instanceof int[])) {
            return null;
        }
        int[] all = (int[]) this.imagePositions.get(0);
        if (all.length < (position + 1) * 4) {
            return null;
        }
        return new int[]{all[position * 4], all[position * 4 + 1], all[position * 4 + 2], all[position * 4 + 3]};
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicView view = new PicView(this.context);
        String thumbnail = position < this.thumbnails.size() ? (String) this.thumbnails.get(position) : null;
        view.loadWithFallback(getUrl(position), thumbnail, this.dataListener);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.views.put(position, view);
        if (position == this.startPosition && !this.startShown && frameOf(position) != null) {
            this.startShown = true;
            final PicView startView = view;
            final int[] frame = frameOf(position);
            view.post(new Runnable() {
                @Override
                public void run() {
                    startView.setFrames(frame);
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PicView view = (PicView) object;
        view.release();
        container.removeView(view);
        this.views.remove(position);
    }
}
