/*
 * Shows a horizontal progress bar across the top of the owner's layout while a page loads. It is
 * created lazily on the first callback below 100, and it is hidden and reset once progress reaches
 * 100.
 */
package com.zendalia.wanka.ssp.base.core.view.webpage;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zendalia.wanka.ssp.base.util.Logger2;

class ProgressChromeClient extends WebChromeClient {

    final WebPageView owner;
    /**
     * Last progress value drawn; updates less than 5 points above it are skipped.
     */
    private int lastProgress;

    ProgressChromeClient(WebPageView view) {
        this.owner = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        Logger2.info("newProgress:" + progress);
        if (progress > 99) {
            if (owner.progressBar != null) {
                owner.progressBar.setVisibility(View.INVISIBLE);
                lastProgress = 0;
                owner.progressBar.setProgress(0);
            }
        } else {
            // The creating callback only builds and attaches the bar, and its value is first drawn
            // on a later callback. Its height is bottomBarHeight / 15, so a bar height of 151
            // gives 10 pixels.
            if (owner.progressBar == null) {
                owner.progressBar = new ProgressBar(owner.context, null,
                        android.R.attr.progressBarStyleHorizontal);
                ClipDrawable d = new ClipDrawable(new ColorDrawable(
                        Color.parseColor("#ff8800")), Gravity.START, ClipDrawable.HORIZONTAL);
                owner.progressBar.setProgressDrawable(d);
                owner.rootLayout.addView(owner.progressBar,
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                owner.bottomBarHeight / 15, Gravity.TOP));
            } else if ((progress - lastProgress) > 4) {
                // With lastProgress at 10, a progress of 14 is skipped and 15 is drawn, and 15
                // becomes the new baseline.
                owner.progressBar.setProgress(lastProgress = progress);
                owner.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
