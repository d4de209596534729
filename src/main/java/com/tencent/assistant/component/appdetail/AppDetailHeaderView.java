package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.zenlalio.android.coolmart.R;

/**
 * The top of the detail screen: the app's icon, name, size and version, rating and download count. Data set while
 * the screen is paused is shown when it resumes.
 */
public class AppDetailHeaderView extends LinearLayout {
    private final TXImageView icon;
    private final TextView name;
    private final TextView sizeVersion;
    private final RatingView rating;
    private final TextView downloadCount;
    private SimpleAppModel app;
    private boolean paused = false;
    private boolean pending = false;

    public AppDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.appdetail_header_view, this);
        this.icon = (TXImageView) findViewById(R.id.appdetail_icon);
        this.name = (TextView) findViewById(R.id.appdetail_name);
        this.sizeVersion = (TextView) findViewById(R.id.appdetail_size_version);
        this.rating = (RatingView) findViewById(R.id.appdetail_rating);
        this.downloadCount = (TextView) findViewById(R.id.appdetail_download_count);
    }

    public void setData(SimpleAppModel app, StatInfo statInfo) {
        this.app = app;
        if (this.paused) {
            this.pending = true;
        } else {
            show();
        }
    }

    private void show() {
        this.pending = false;
        if (this.app == null) {
            return;
        }
        this.icon.updateImageView(this.app.iconUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        this.name.setText(this.app.appName);
        this.sizeVersion.setText(getContext().getString(R.string.appdetail_size_version,
                Formatter.formatFileSize(getContext(), this.app.fileSize), this.app.versionName));
        this.rating.setRating((float) this.app.averageScore);
        this.downloadCount.setText(getContext().getString(R.string.appdetail_download_count, this.app.downloadCount));
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        if (this.pending) {
            show();
        }
    }
}
