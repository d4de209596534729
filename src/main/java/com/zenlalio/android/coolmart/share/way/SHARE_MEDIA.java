/*
 * Destinations passed to ShareListener callbacks to tag each share event.
 */
package com.zenlalio.android.coolmart.share.way;

// 分享来源
public enum SHARE_MEDIA {
    WEICHAT, WEICHATCIRCLE, SINA, QQ, QQZONE, MESSAGE
}
