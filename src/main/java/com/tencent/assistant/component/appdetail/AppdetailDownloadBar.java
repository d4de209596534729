package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.appdetail.controller.DownloadBarController;
import com.tencent.assistant.component.appdetail.controller.DownloadBarListener;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

/**
 * The detail screen's bottom bar: the download button names what a press does in the app's state (with the size
 * to download, or the percent while downloading); on the comment tab (state 2) a comment button stands beside it.
 * Presses go through the controller. State changes are shown as they come, except while the screen is paused.
 */
public class AppdetailDownloadBar extends LinearLayout implements IViewInvalidater {
    private final Button downloadButton;
    private final Button commentButton;
    private DownloadBarController controller;
    private boolean paused = false;
    private boolean destroyed = false;

    private final DownloadBarListener downloadListener = new DownloadBarListener() {
        @Override
        public void onDownload() {
            if (controller != null) {
                controller.download();
                refresh();
            }
        }

        @Override
        public void onComment() {
            if (controller != null) {
                controller.comment();
            }
        }

        @Override
        public void onShare() {
            if (controller != null) {
                controller.share();
            }
        }
    };

    public AppdetailDownloadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.appdetail_download_bar, this);
        this.downloadButton = (Button) findViewById(R.id.appdetail_download_button);
        this.commentButton = (Button) findViewById(R.id.appdetail_comment_button);
        this.downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadListener.onDownload();
            }
        });
        this.commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadListener.onComment();
            }
        });
    }

    /** The bar's actions carried out through its controller. */
    public DownloadBarListener getDownloadListener() {
        return this.downloadListener;
    }

    public void setController(DownloadBarController controller) {
        this.controller = controller;
        if (controller.getApp() != null) {
            AppStateListenerManager.getInstance().register(controller.getApp().getDownloadKey(), this);
        }
        refresh();
    }

    /** 1: the detail tab, the download button alone; 2: the comment tab, with the comment button. */
    public void setBarState(int state) {
        this.commentButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        if (this.controller == null || this.controller.getApp() == null) {
            return;
        }
        SimpleAppModel app = this.controller.getApp();
        this.downloadButton.setText(stateText(AppStateHelper.getAppState(app), app));
        this.commentButton.setText(this.controller.isCommented() ? R.string.appdetail_edit_comment
                : R.string.appdetail_write_comment);
    }

    private String stateText(AppConst.AppState state, SimpleAppModel app) {
        Context context = getContext();
        switch (state) {
            case DOWNLOAD:
            case UPDATE: {
                String text = context.getString(state == AppConst.AppState.UPDATE ? R.string.appbutton_update
                        : R.string.appbutton_download);
                return app.fileSize > 0 ? text + " (" + Formatter.formatFileSize(context, app.fileSize) + ")" : text;
            }
            case DOWNLOADING: {
                DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(app);
                int percent = task != null ? task.progress.displayPercent : 0;
                return context.getString(R.string.downloading_display_pause) + " " + percent + "%";
            }
            case QUEUING:
                return context.getString(R.string.queuing);
            case PAUSED:
            case FAIL:
                return context.getString(R.string.appbutton_continuing);
            case DOWNLOADED:
                return context.getString(R.string.appbutton_install);
            case INSTALLING:
                return context.getString(R.string.installing);
            case INSTALLED:
                return context.getString(R.string.appbutton_open);
            default:
                return context.getString(R.string.appbutton_unknown);
        }
    }

    @Override
    public void onStateChanged(String key, AppConst.AppState state) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!paused && !destroyed) {
                    refresh();
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 1001;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        refresh();
    }

    public void destroy() {
        this.destroyed = true;
        this.controller = null;
    }
}
