package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

/**
 * The small download/install/open button of lists and detail cards: one text on an outlined
 * background whose level shows the download progress.
 */
public class DownLoadButtonSmall extends DownLoadBasicButton {

    public DownLoadButtonSmall(Context context) {
        this(context, null);
    }

    public DownLoadButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadButtonSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected float textSizeSp() {
        return 13f;
    }

    @Override
    protected void initSubviews(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp());
        textView.setBackground(progressBackground(context));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textView.setPadding(padding * 3, padding, padding * 3, padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(textView, params);
        // The listeners set by the base class sit on this layout; the text passes its taps to it.
        textView.setOnClickListener(v -> performClick());
        textView.setOnLongClickListener(v -> performLongClick());
        setIdleStatus();
    }

    /**
     * The text fills a button of set size and gives its own size to a wrap_content one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        params.height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * An outline with a filled layer clipped to the level (0-10000) of the progress.
     */
    private static Drawable progressBackground(Context context) {
        int blue = context.getResources().getColor(R.color.download_button_text_blue);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(radius);
        outline.setColor(Color.WHITE);
        outline.setStroke(2, blue);
        GradientDrawable fill = new GradientDrawable();
        fill.setCornerRadius(radius);
        fill.setColor(blue);
        return new LayerDrawable(new Drawable[]{outline, new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)});
    }

    private DownloadInfo currentTask() {
        return DownloadDbManager.getInstance().getTask(apkBean.getPid());
    }

    /**
     * Statuses: 1 download, 2/6/10/12 waiting, 3 downloading (progress), 4/5/7 paused (retry when
     * the task failed), 8 open, 9 install, 11 update, 13 waiting for Wi-Fi, 14 installing, 15 retry.
     */
    @Override
    protected void setBtnStatus(int status) {
        btnStatus = status;
        if (textView == null) {
            return;
        }
        DownloadInfo task = currentTask();
        switch (status) {
            case 1:
                textView.getBackground().setLevel(0);
                setText(R.string.appbutton_download);
                break;
            case 2:
            case 6:
            case 10:
            case 12:
                setText(R.string.down_page_queuing);
                break;
            case 3:
                if (task != null && task.getTotalBytes() > 0) {
                    setProgress(task.getCurrentBytes() * 1.0 / task.getTotalBytes());
                    return;
                }
                setText(R.string.downloading);
                break;
            case 4:
            case 5:
            case 7:
                if (task != null && task.getErrorMsg() != null) {
                    setText(R.string.down_page_pop_retry);
                } else {
                    setText(R.string.appbutton_continuing);
                }
                break;
            case 8:
                textView.getBackground().setLevel(0);
                setText(R.string.appbutton_open);
                break;
            case 9:
                textView.getBackground().setLevel(10000);
                setText(R.string.appbutton_install);
                break;
            case 11:
                textView.getBackground().setLevel(0);
                setText(R.string.appbutton_update);
                break;
            case 13:
                setText(R.string.download_wait_for_wifi);
                break;
            case 14:
                setText(R.string.download_button_installing);
                break;
            case 15:
                setText(R.string.down_page_pop_retry);
                break;
            default:
                break;
        }
        if (status == 9) {
            textView.setTextColor(getResources().getColor(R.color.download_progress_text_white));
        } else {
            applyDefaultTextColor();
        }
        if (advertisingListener != null) {
            advertisingListener.onStateChanged(apkBean.getPackageName(), status, String.valueOf(textView.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (advertisingListener != null) {
            advertisingListener.onFinished();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = super.onLongClick(v);
        if (advertisingListener != null) {
            advertisingListener.onFinished();
        }
        return handled;
    }
}
