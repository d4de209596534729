package com.miraro.appdata;

import android.app.Activity;

/**
 * Game-promoter sign-in hook of the account SDK; the implementation
 * (com.zenlalio.sdk.promoter.PromoterGameAuthApi) is loaded by name when the host carries it.
 */
public interface GameAuthApi {
    void bindActivity(Activity activity);

    String getChannelId();
}
