/*
 * A collapsible text block: a content text view plus a toggle label that expands it when clicked.
 * setContent stores the text with state 2 and requests layout; onLayout posts ContentUpdater once,
 * guarded by layoutPending, and the runnable chooses between a collapsed view of at most
 * maxLineCount lines with the toggle shown (state 1) and the full HTML-rendered text with the
 * toggle hidden (state 2). Clicking the toggle clears the guard and requests layout, so the next
 * pass runs the updater again and expands collapsed text.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class SimpleTextView extends LinearLayout implements View.OnClickListener {

    private String content;

    private ContentUpdater contentUpdater;

    private int mState;
    /**
     * True once an updater run is posted for the current content; it stops the layouts caused by
     * the updater's own setText calls from posting it again. Only onClick and setContent reset it.
     */
    private boolean layoutPending = false;
    private int maxLineCount = 3;
    private String moreText;

    private TextView contentView;
    private TextView toggleView;

    public SimpleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        moreText = context.getString(R.string.more);
        View container = inflate(context, R.layout.stretchy_text_layout, this);
        contentView = (TextView) container.findViewById(R.id.content_textview);
        toggleView = (TextView) container.findViewById(R.id.bottom_textview);
        toggleView.setOnClickListener(SimpleTextView.this);
        contentUpdater = new ContentUpdater();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // update the state
        layoutPending = false;

        // request layout
        requestLayout();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setContent(CharSequence aContent) {
        if (aContent != null) {
            content = String.valueOf(aContent);
            // Each new content starts in state 2 so the updater measures it afresh and decides
            // whether to collapse.
            mState = 2;
            layoutPending = false;
            requestLayout();
        }
    }

    //直接设置字符的时候，要更新状态  setText -> onLayout -> requestLayout ->onLayout
    public void setText(CharSequence text) {
        // Bypasses the updater: the text is shown as given and the toggle hidden, without touching
        // mState.
        contentView.setText(text, TextView.BufferType.NORMAL);
        toggleView.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Posting instead of updating inline defers the updater until after the current layout
        // pass.
        if (!layoutPending) {
            layoutPending = !layoutPending;
            // initializes the TextViews, and ensures the correct collapsed/expanded state
            post(contentUpdater);
        }
    }

    /**
     * 获取最后一行的行高
     */
    private int getLastLineHeight(TextView contentView) {
        final Layout layout = contentView.getLayout();
        // getLineTop(lineCount) is the bottom of the last line, so the difference is the last
        // line's height.
        int mLastLineTop = layout.getLineTop(contentView.getLineCount() - 1);
        int mLastLineBottom = layout.getLineTop(contentView.getLineCount());
        return mLastLineBottom - mLastLineTop;
    }

    /**
     * 简单过滤，对\t,\r,\n,\s+,<br></br>,将其转为为<br></br>,&lt;转为&lt;,&gt;转为&gt;；
     */
    private String normalizeHtml(String s) {
        String r = "";
        if (s != null) {
            Pattern p = Pattern.compile("\\\\s*|\\t|\\r|\\n|<br>");
            Matcher m = p.matcher(s);
            r = m.replaceAll("<br>");
            r = r.replaceAll("&lt;", "<");
            r = r.replaceAll("&gt;", ">");
        }
        return r;
    }

    /**
     * 简单过滤，对\t,\r,\n,\s+,<br></br>,转为空；
     */
    private String stripHtml(String s) {
        String r = "";
        if (s != null) {
            Pattern p = Pattern.compile("\\\\s*|\\t|\\r|\\n|<br>");
            Matcher m = p.matcher(s);
            r = m.replaceAll("");
            r = r.replaceAll("&lt;", "<");
            r = r.replaceAll("&gt;", ">");
        }
        return r;
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContentTextSize(float size) {
        contentView.setTextSize(size);
    }

    class ContentUpdater implements Runnable {
        @Override
        public void run() {
            if (mState == 2) {//展开状态
                String strippedContent = stripHtml(content);
                // Short content is measured: it is set with one extra allowed line, so a line
                // count above maxLineCount proves it overflows. With maxLineCount 3, text wrapping
                // to 4 lines collapses to 3 with the toggle; text of 2 lines is shown in full.
                if (strippedContent.length() < 90) {//假定小于90认为不需要显示更多
                    contentView.setMaxLines(maxLineCount + 1);
                    contentView.setText(strippedContent);
                    //more than maxLineCount lines: collapse
                    if (contentView.getLayout().getLineCount() > maxLineCount) {
                        //折叠状态
                        contentView.setMaxLines(maxLineCount);
                        contentView.setText(strippedContent);

                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(moreText);
                        mState = 1;
                        // the last line is a full line
                        if (contentView.getLineHeight() == getLastLineHeight(contentView)) {
                            // When the last visible line has the normal line height, the toggle is
                            // sized to exactly one line.
                            toggleView.setHeight(contentView.getLineHeight());
                        }
                    } else {
                        //展开状态
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setText(Html.fromHtml(content));
                        toggleView.setVisibility(GONE);
                        mState = 2;
                    }
                } else {//折叠状态
                    // Content of 90 or more characters after stripping is collapsed without
                    // measuring.
                    contentView.setMaxLines(maxLineCount);
                    if (strippedContent.contains("&lt;")) {
                        contentView.setText(strippedContent);
                    } else {
                        contentView.setText(Html.fromHtml(strippedContent));
                    }
                    toggleView.setVisibility(VISIBLE);
                    toggleView.setText(moreText);
                    mState = 1;

                    // the last line is a full line
                    if (contentView.getLineHeight() == getLastLineHeight(contentView)) {
                        toggleView.setHeight(contentView.getLineHeight());
                    }
                }
            } else if (mState == 1) {//折叠状态 转换为展开状态
                // content is replaced by its normalized form, so a later state 2 pass starts from
                // that text.
                content = normalizeHtml(content);
                contentView.setMaxLines(Integer.MAX_VALUE);
                contentView.setText(Html.fromHtml(content));
                toggleView.setVisibility(GONE);
                mState = 2;
            }

        }
    }
}
