/*
 * Gives every share channel the same four values. The constructor stores the title, text, image
 * URL and target link. Each of the four overridden getters wraps those values in a new
 * ShareContentImpl. Every call returns a fresh object, so no two channels hold the same instance,
 * although their contents are identical.
 */
package com.zenlalio.android.coolmart.share.way;

import com.zenlalio.android.coolmart.share.a.ShareContent;
import com.zenlalio.android.coolmart.share.a.ShareContentImpl;
import com.zenlalio.android.coolmart.share.b.ShareContentSource;

/** 分享内容载体生成 */
public class ShareContentProvider extends ShareContentSource {

    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    public ShareContentProvider(String title, String content, String imageUrl,
            String targetUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    @Override
    public ShareContent getWeichatContent() {
        return new ShareContentImpl(title, content, imageUrl, targetUrl);
    }

    @Override
    public ShareContent getWeichatCircleContent() {
        return new ShareContentImpl(title, content, imageUrl, targetUrl);
    }

    @Override
    public ShareContent getSinaContent() {
        return new ShareContentImpl(title, content, imageUrl, targetUrl);
    }

    @Override
    public ShareContent getQqContent() {
        return new ShareContentImpl(title, content, imageUrl, targetUrl);
    }
}
