package com.zenlalio.android.coolmart.ui;

/**
 * Callback to return url.
 */
public interface UrlCallback {
    /**
     * Receives the URL that was chosen.
     */
    void onUrlChosen(String url);
}
