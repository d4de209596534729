package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

/**
 * Covers a page's content while it loads, and shows the empty and error states in its place.
 * The button reports an action to the page: 1 open network settings, 2 retry, 3 close the page.
 */
public class LoadingView extends LinearLayout {

    public static final int ACTION_NETWORK_SETTINGS = 1;
    public static final int ACTION_RETRY = 2;
    public static final int ACTION_CLOSE = 3;

    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_EMPTY = 2;
    /** Error type: the request failed. */
    public static final int ERROR_FAILED = 1001;
    /** Error type: no network. */
    public static final int ERROR_NO_NETWORK = 1002;

    public interface LoadingViewCallBack {
        void onRetry(int action);
    }

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView hintView;
    private Button button;
    private LoadingViewCallBack callBack;
    private Runnable exposureListener;
    private int buttonAction;
    private int loadedParentBackground;
    private int errorTitle;
    private int errorHint;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        progressBar = findViewById(R.id.loading_progress);
        titleView = findViewById(R.id.loading_title);
        hintView = findViewById(R.id.loading_hint);
        button = findViewById(R.id.loading_button);
        button.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRetry(buttonAction);
            }
        });
        reset();
    }

    public void setLoadingViewCallBack(LoadingViewCallBack callBack) {
        this.callBack = callBack;
    }

    /** Runs when the content is shown, so the page can report what became visible. */
    public void bindExposureListener(Runnable listener) {
        this.exposureListener = listener;
    }

    public void setErrorText(int titleRes) {
        this.errorTitle = titleRes;
    }

    public void setErrorContent(int titleRes, int hintRes) {
        this.errorTitle = titleRes;
        this.errorHint = hintRes;
    }

    public void setLoadingViewBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes, null));
    }

    /** The colour the parent takes once the content shows. */
    public void setLoadedParentBackground(int colorRes) {
        this.loadedParentBackground = colorRes;
    }

    /** Back to the default texts; the view stays hidden until a state is shown. */
    public void reset() {
        setVisibility(GONE);
        errorTitle = R.string.load_fail;
        errorHint = 0;
        progressBar.setVisibility(GONE);
        titleView.setVisibility(GONE);
        hintView.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    public void showLoading() {
        show(true, getResources().getString(R.string.loading_view_loading), 0, 0, 0);
    }

    public void showProgress(int progress) {
        show(true, getResources().getString(R.string.loading_view_progress, progress), 0, 0, 0);
    }

    public void showEmpty() {
        show(false, getResources().getString(R.string.empty_content), R.string.empty_content_tips,
                R.string.loading_view_back, ACTION_CLOSE);
    }

    public void showError() {
        showError(ERROR_FAILED);
    }

    public void showError(int type) {
        if (type == ERROR_NO_NETWORK) {
            show(false, getResources().getString(R.string.disconnected), R.string.disconnected_tips,
                    R.string.disconnected_setting, ACTION_NETWORK_SETTINGS);
        } else {
            show(false, getResources().getString(errorTitle), errorHint,
                    R.string.get_content_fail_btn_txt, ACTION_RETRY);
        }
    }

    /** STATE_LOADING, STATE_CONTENT, STATE_EMPTY, or an error type. */
    public void showState(int state) {
        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_CONTENT:
                showContent();
                break;
            case STATE_EMPTY:
                showEmpty();
                break;
            default:
                showError(state);
                break;
        }
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void showContent() {
        setVisibility(GONE);
        if (loadedParentBackground != 0 && getParent() instanceof View) {
            ((View) getParent()).setBackgroundColor(getResources().getColor(loadedParentBackground, null));
        }
        if (exposureListener != null) {
            exposureListener.run();
        }
    }

    private void show(boolean loading, String title, int hintRes, int buttonRes, int action) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
        hintView.setVisibility(hintRes != 0 ? VISIBLE : GONE);
        if (hintRes != 0) {
            hintView.setText(hintRes);
        }
        button.setVisibility(buttonRes != 0 ? VISIBLE : GONE);
        if (buttonRes != 0) {
            button.setText(buttonRes);
        }
        buttonAction = action;
    }
}
