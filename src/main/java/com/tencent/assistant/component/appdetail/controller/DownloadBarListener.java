package com.tencent.assistant.component.appdetail.controller;

/**
 * The app detail screen's bar actions. The bar's own listener (AppdetailDownloadBar.getDownloadListener) carries
 * them out through its controller, so other entries (the title bar's floating menu) act as the bar's buttons do;
 * the controller's listener hears of each one once it has been carried out.
 */
public interface DownloadBarListener {
    /** The download button: download, pause, go on, install or open, as the app's state asks. */
    void onDownload();

    /** Comment on the app (the comment dialog). */
    void onComment();

    /** Share the app. */
    void onShare();
}
