package qd.tencent.assistant.adapter;

/** What the recommend popup hears from its grid: an app's detail asked for, the checked apps changed. */
public interface PopWindowCallback {
    /** posX: where the pointer to the app's column goes; content: the app's detail text. */
    void onDetailSelected(int posX, String content);

    void updateDownloadState();
}
