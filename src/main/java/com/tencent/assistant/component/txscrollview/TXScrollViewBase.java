package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

/**
 * Base of the TX lists: a vertical layout holding one content view (made by
 * createScrollContentView) that may be pulled from its start, its end or both (scrollMode), and the
 * loading rows shown at the pulled edge (createLoadingLayout).
 */
public abstract class TXScrollViewBase extends LinearLayout {

    public enum ScrollMode {
        PULL_FROM_START, PULL_FROM_END, BOTH, NONE
    }

    public enum ScrollState {
        ScrollState_Initial, ScrollState_FromStart, ScrollState_FromEnd
    }

    protected ScrollMode scrollMode = ScrollMode.PULL_FROM_END;
    protected View contentView;
    protected ITXRefreshListViewListener refreshListViewListener;

    public TXScrollViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TXScrollViewBase(Context context, ScrollMode mode) {
        super(context);
        scrollMode = mode == null ? ScrollMode.NONE : mode;
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentView = createScrollContentView(context);
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected abstract View createScrollContentView(Context context);

    public void setRefreshListViewListener(ITXRefreshListViewListener listener) {
        refreshListViewListener = listener;
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    /**
     * A loading row for the given edge: a small spinner and its text ("加载中..."); setLoadingText
     * and setLoadingVisible change it as the list's state changes.
     */
    protected LinearLayout createLoadingLayout(Context context, ScrollMode mode) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progress);
        TextView text = new TextView(context);
        text.setText(R.string.tx_list_loading);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    static void setLoadingText(View loadingLayout, CharSequence text, boolean spinning) {
        if (!(loadingLayout instanceof LinearLayout) || ((LinearLayout) loadingLayout).getChildCount() < 2) {
            return;
        }
        LinearLayout layout = (LinearLayout) loadingLayout;
        layout.getChildAt(0).setVisibility(spinning ? View.VISIBLE : View.GONE);
        ((TextView) layout.getChildAt(1)).setText(text);
    }

    /** Releases what the list holds when its screen goes; subclasses drop their model listeners here. */
    public void recycleData() {
    }
}
