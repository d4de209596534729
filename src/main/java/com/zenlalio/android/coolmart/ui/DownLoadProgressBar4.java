/*
 * Composite download view that inflates its own layout and acts as a download state listener. bind
 * sets the totals and the bar's max. Each callback then switches between the idle layout, which
 * shows only the count text, and the active layout with bar, size and speed. Each callback except
 * onReset also forwards to an optional second listener. Progress reports update the total, the
 * bar, the size text and a speed computed from the change since the previous report.
 */
package com.zenlalio.android.coolmart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.FileSizeUtils;
/**
 * 下载进度条：显示下载进度、已下载大小和下载速度
 */

public class DownLoadProgressBar4 extends RelativeLayout implements com.zenlalio.android.coolmart.download.DownloadStateListener {
    private Context mContext;

    private ProgressBar progressBar;

    private TextView speedText;
    private TextView sizeText;
    private TextView countText;

    private String totalCount;
    private long totalBytes;
    /**
     * Byte count and elapsedRealtime of the previous progress report, used to turn the change
     * between two reports into a speed; bind resets both to 0.
     */
    private long lastBytes = 0L;
    private long lastTime = 0L;
    private boolean showSpeed = true;

    /**
     * Total size as the decimal string given to bind; onPause and onStateProgress parse it again,
     * so bind must run before them.
     */
    private String totalSize;

    /**
     * Optional second listener that gets the same callbacks after this view has updated itself.
     */
    private com.zenlalio.android.coolmart.download.DownloadStateListener listener;

    public void setButtonChangedListener(com.zenlalio.android.coolmart.download.DownloadStateListener listener) {
        this.listener = listener;
    }

    public DownLoadProgressBar4(Context context) {
        this(context, null);
    }

    public DownLoadProgressBar4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressBar4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();

        View view = inflate(context, R.layout.down_progress_bar4, this);
        speedText = (TextView) view.findViewById(R.id.download_speed_tv);
        sizeText = (TextView) view.findViewById(R.id.download_size_tv);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        countText = (TextView) view.findViewById(R.id.tv_count);

    }

    @SuppressLint("SetTextI18n")
    public void start(String countText, String packageName, String totalSize, String totalCount) {
        bind(countText, packageName, totalSize, totalCount, null);
    }

    public void onReset(){
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onProgress(long progress, long max) {
        // A non-positive max means the total is unknown: the bar is cleared, and neither the texts
        // nor the second listener are updated.
        if (max <= 0) {
            progressBar.setProgress(0);
        } else {
            // updateTotal runs first so the bar's max already matches max when the new progress is
            // set.
            updateTotal(max);
            progressBar.setProgress((int) progress);
            sizeText.setText(FileSizeUtils.formatSize(progress, false) + "/" + FileSizeUtils.formatSize(max, false));
            updateSpeed(progress);
            if (listener != null) {
                listener.onProgress(progress, max);
            }
        }
    }


    public void setProgress(double progress) {
        progressBar.setProgress((int) progress);
    }

    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }

    @Override
    public void onIdle() {
        countText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public void onDownloading() {
        countText.setVisibility(View.GONE);
        if (showSpeed) {
            speedText.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onDownloading();
        }
    }

    @Override
    public void onPause(long progress, long max) {
        countText.setVisibility(View.GONE);
        if (showSpeed) {
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(ResourceUtils.getString(R.string.already_pause));
        }
        progressBar.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        if (max > 0) {
            progressBar.setProgress((int) progress);
            // The size text divides by the bound total from bind, not by the max passed in.
            sizeText.setText(FileSizeUtils.formatSize(progress, false) + "/" + FileSizeUtils.formatSize(Long.parseLong(totalSize),false));
        }
        if (listener != null) {
            listener.onPause(progress, max);
        }
    }

    @Override
    public void onStateText(String text) {
        countText.setVisibility(View.GONE);
        if (showSpeed) {
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(text);
        }
        progressBar.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onStateText(text);
        }
    }

    @Override
    public void onStateProgress(String state, long totalSize, long currentSize) {
        countText.setVisibility(View.GONE);
        if (showSpeed) {
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(state);
        }
        progressBar.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        if (currentSize > 0) {
            progressBar.setProgress((int) totalSize);
            sizeText.setText(FileSizeUtils.formatSize(totalSize, false) + "/" + FileSizeUtils.formatSize(Long.parseLong(this.totalSize),false));
        }
        if (listener != null) {
            // State updates reach the second listener as onStateText, carrying only the state
            // string.
            listener.onStateText(state);
        }
    }


    /**
     * Resets the view for a new download. totalSize must be a decimal integer string, because it
     * is parsed both as int for the bar max and as long for totalBytes; a non-numeric value throws
     * NumberFormatException.
     */
    public void bind(String countText, String packageName, String totalSize, String totalCount, String countUuri) {
        this.totalSize = totalSize;
        this.totalCount = totalCount;
        progressBar.setProgress(0);
        progressBar.setMax(Integer.valueOf(this.totalSize));
        totalBytes = Long.parseLong(this.totalSize);
        lastBytes = 0L;
        lastTime = 0L;


        // A non-empty countUuri is shown as is, in place of the count and total size text.
        if (!TextUtils.isEmpty(countUuri)) {
            this.countText.setText(countUuri);
        } else {
            this.countText.setText(this.totalCount + "/" + FileSizeUtils.formatSize(totalBytes, false));
        }
        sizeText.setText("0M" + "/" + FileSizeUtils.formatSize(totalBytes, false));
        speedText.setText("0M/S");
        invalidate();
    }

    private void updateTotal(long max) {
        // A progress report that arrives while the bar is hidden switches the view to the
        // downloading layout first.
        if (progressBar.getVisibility() == View.GONE) {
            onDownloading();
        }
        // Adopts a reported total that differs from the current one and refreshes the count text
        // and the bar's max to match.
        if (max > 0 && this.totalBytes != max) {
            this.totalBytes = max;
            countText.setText(this.totalCount + "/" + FileSizeUtils.formatSize(totalBytes, false));
            progressBar.setMax((int) totalBytes);
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateSpeed(long currentBytes) {
        long speed = 0L;
        long currentTime = SystemClock.elapsedRealtime();
        try {
            // Bytes per second from the change since the last report: 1,048,576 bytes at 10,000
            // ms, then 3,145,728 at 11,000 ms, gives 2,097,152 * 1000 / 1000 = 2,097,152, shown
            // below as "2.00M/S". Two reports in the same millisecond divide by zero; the
            // ArithmeticException is caught and speed stays 0. Right after bind lastTime is 0, so
            // the first interval is the whole uptime and the speed comes out near zero.
            speed = Math.abs(currentBytes - lastBytes) * 1000 / (currentTime - lastTime);
        } catch (Exception e) {

        }
        if (speed < 0) {
            speed = 0;
        }
        // Saved on every call, so each speed covers only the interval since the previous report.
        lastTime = currentTime;
        lastBytes = currentBytes;
        double speedMB = (double) speed / 1024 / 1024;
        speedText.setText(String.format("%.2fM/S", speedMB));
    }

    private long getTotalRxBytes() {
        ApplicationInfo info = mContext.getApplicationInfo();
        // Returns 0 when per-uid statistics are unsupported; otherwise returns device-wide
        // received bytes divided by 1024.
        return TrafficStats.getUidRxBytes(info.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

}
