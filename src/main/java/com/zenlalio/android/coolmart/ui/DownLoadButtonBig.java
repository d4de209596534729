package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wide download button of detail pages; its progress reads "下载中 42%".
 */
public class DownLoadButtonBig extends DownLoadButtonSmall {

    public DownLoadButtonBig(Context context) {
        super(context);
    }

    public DownLoadButtonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float textSizeSp() {
        return 16f;
    }

    /**
     * A tap on "download" shows the waiting state before the download is started.
     */
    public void onDownloadStart() {
        setBtnStatus(2);
    }
}
