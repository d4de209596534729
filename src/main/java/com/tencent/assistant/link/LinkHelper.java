package com.tencent.assistant.link;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.utils.XLog;

/**
 * The legacy store's internal links (scheme://host[/path][?query], e.g. tmast://search): a link
 * is opened as a VIEW intent inside this app, reaching the screen that declares that host.
 */
public class LinkHelper {

    /** scheme://host, then the path and the query when they are given. */
    public static String buildLink(String scheme, String host, String path, String query) {
        StringBuilder link = new StringBuilder(scheme).append("://").append(host);
        if (!TextUtils.isEmpty(path)) {
            link.append(path.startsWith("/") ? "" : "/").append(path);
        }
        if (!TextUtils.isEmpty(query)) {
            link.append('?').append(query);
        }
        return link.toString();
    }

    /** Starts the screen of this app that answers the link; false when none does. */
    public static boolean openLink(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            XLog.i("LinkHelper", "no screen for " + link);
            return false;
        }
    }
}
