/*
 * A composite view that shows a title, HTML content in a WebView, and a toggle button that
 * animates the WebView between a collapsed height and its full content height. A picture listener
 * watches the rendered content height. Content that fits in the collapsed height hides the button
 * and lets the WebView wrap. Taller content shows the button and pins the WebView to a dimension
 * resource. Clicks alternate between expand and collapse using the expanded flag. Each animation
 * runs one millisecond per density-independent pixel of height change, and the arrow icon rotates
 * in step.
 */
package com.zenlalio.android.coolmart.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Picture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

@NBSInstrumented
public class ExpandableWebView extends RelativeLayout implements
        View.OnClickListener {

    private TextView titleView;
    private TextView expandTextView;
    private ImageView expandIconView;
    private WebView contentWebView;
    RelativeLayout expandButton;

    /**
     * Starts false (collapsed) and is flipped only in onClick, after the matching animation has
     * been started.
     */
    private boolean expanded = false;
    /**
     * Pixel height read from the inflated WebView's layout params at the end of the constructor.
     * Both animations use it as their base height, and the picture listener uses it as the
     * threshold for showing the button.
     */
    final int collapsedHeight ;

    public ExpandableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.expandable_webview, this);

        titleView = (TextView) findViewById(R.id.title);
        expandTextView = (TextView) findViewById(R.id.expand_text);
        expandIconView = (ImageView) findViewById(R.id.expand_icon);
        contentWebView = (WebView) findViewById(R.id.content);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setDrawingCacheEnabled(false);
        // Consuming the long press and disabling long clicks keeps the WebView's default
        // long-press handling from running.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        contentWebView.setLongClickable(false);
        contentWebView.setHapticFeedbackEnabled(false);
        contentWebView.getSettings().setAppCacheEnabled(false);
        contentWebView.setPictureListener(new WebView.PictureListener() {

            // Starts at 0, so the first non-empty picture always triggers a layout decision; later
            // pictures of the same height are ignored.
            int previousHeight;

            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // getContentHeight is in CSS pixels, so it is scaled to device pixels; for
                // example, 300 at density 2.0 gives 600.
                int height = (int) (webView.getContentHeight() * webView
                        .getResources().getDisplayMetrics().density);
                Logger2.d("previousHeight:" + previousHeight + " height:"
                        + height + " startHeight:" + collapsedHeight);
                if (previousHeight != height) {
                    previousHeight = height;
                    // With a collapsedHeight of 400 and a content height of 600, the button
                    // becomes visible and the height is fixed to the dimension resource. With a
                    // content height of 350, the button is hidden and the view wraps its content.
                    if (previousHeight <= collapsedHeight) {
                        expandButton.setVisibility(View.GONE);
                        webView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    } else {
                        expandButton.setVisibility(View.VISIBLE);
                        webView.getLayoutParams().height = ResourceUtils
                                .getDimen(R.dimen.webview_height);
                    }
                }
            }
        });
        expandButton = (RelativeLayout) findViewById(R.id.bta);
        expandButton.setOnClickListener(this);
        // Read last, after inflation, so the layout params come from the XML layout.
        collapsedHeight = contentWebView.getLayoutParams().height;
    }

    public ExpandableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);// 统计单击
        // Each click picks the opposite action from the current flag; a click during a running
        // animation starts the other animation from the view's current measure.
        if (!expanded) {
            expand(contentWebView);
            expanded = true;
        } else {
            collapse(contentWebView);
            expanded = false;
        }
        NBSEventTraceEngine.onClickEventExit();// Trace 离开
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        // The style block is prepended to the caller's HTML so the body has no margins, 14px grey
        // justified text, and 1.5rem line height. The base URL is the current time in
        // milliseconds, so it differs on each call.
        contentWebView.loadDataWithBaseURL(
                String.valueOf(System.currentTimeMillis()),
                "<style type=\"text/css\">\n" + "body\n" + "{\n"
                        + "margin:0;\n" + "padding:0;\n" + "font-size : 14px;\n"
                        + "color : #a1a1a1;\n" + "line-height: 1.5rem;\n"
                        + "text-align:justify;\n"
                        + "text-justify:inter-ideograph;" + "}\n" + "</style>"
                        + content, "text/html", "UTF-8", null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void expand(final View contentView) {
        // Measuring at the exact current width with an unspecified height makes getMeasuredHeight
        // report the full content height instead of the clipped one.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(
                contentView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        final int fullHeight = contentView.getMeasuredHeight();
        expandTextView.setText("收起");

        Animation webAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // Grows linearly from collapsedHeight to fullHeight; with 400 and 1000 at
                // interpolatedTime 0.5, the height is 400 + 300 = 700.
                contentView.getLayoutParams().height = collapsedHeight
                        + (int) ((fullHeight - collapsedHeight) * interpolatedTime);
                Logger2.d("height" + contentView.getLayoutParams().height);
                contentView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // One millisecond per dp of growth: (1000 - 400) / density 2.0 gives 300 ms, shared by the
        // height animation and the icon rotation.
        int duration = (int) ((fullHeight - collapsedHeight) / getResources()
                .getDisplayMetrics().density);
        webAnimation.setDuration(duration);
        contentView.startAnimation(webAnimation);

        ObjectAnimator.ofFloat(expandIconView, "rotation", 0, 180)
                .setDuration(duration).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void collapse(final View contentView) {
        // No re-measure here; the height comes from the view's latest measure pass, so the
        // animation starts from the size the view currently has.
        final int fullHeight = contentView.getMeasuredHeight();
        expandTextView.setText("展开");

        Animation webAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // Mirror of expand: with a fullHeight of 1000 and a collapsedHeight of 400 at 0.5,
                // the height is 1000 - 300 = 700, ending at 400.
                contentView.getLayoutParams().height = fullHeight
                        - (int) ((fullHeight - collapsedHeight) * interpolatedTime);
                contentView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        int duration = (int) ((fullHeight - collapsedHeight) / getResources()
                .getDisplayMetrics().density);
        webAnimation.setDuration(duration);
        contentView.startAnimation(webAnimation);

        // Rotating 180 to 360 finishes a full turn, so the icon looks as it did before expanding.
        ObjectAnimator.ofFloat(expandIconView, "rotation", 180, 360)
                .setDuration(duration).start();
    }
}
