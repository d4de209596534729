package com.tencent.assistant.link;

import android.app.Activity;
import android.net.Uri;

/**
 * A screen started with a link (intent data) hands it on: the callback runs first (the caller goes on to its next
 * screen), then the screen of this app that answers the link opens above it.
 */
public class LinkHandler {

    /** False when the activity was started without a link. */
    public static boolean handle(Activity activity, LinkCallback callback) {
        Uri link = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (link == null) {
            return false;
        }
        callback.onLinkHandled();
        LinkHelper.openLink(activity, link.toString());
        return true;
    }
}
