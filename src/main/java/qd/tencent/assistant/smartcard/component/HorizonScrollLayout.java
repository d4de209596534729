package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side, one shown at a time across the whole width. With recycling on, the page after
 * the last is the first again.
 */
public class HorizonScrollLayout extends ViewGroup {
    private boolean recycleEnabled = false;
    private int currentScreen = 0;

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecycleEnabled(boolean recycle) {
        this.recycleEnabled = recycle;
    }

    public int getCurrentScreen() {
        return this.currentScreen;
    }

    /** Shows the next page; false at the last page without recycling, or with fewer than two pages. */
    public boolean showNextScreen() {
        int count = getChildCount();
        if (count < 2 || (currentScreen >= count - 1 && !recycleEnabled)) {
            return false;
        }
        currentScreen = (currentScreen + 1) % count;
        scrollTo(currentScreen * getWidth(), 0);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (currentScreen >= getChildCount()) {
            currentScreen = 0;
        }
        scrollTo(currentScreen * width, 0);
    }
}
