package com.zenlalio.android.coolmart.share.way;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 后台取缩略图，再把网页分享请求交给微信
 */
class ShareWebpageTask extends AsyncTask<String, Void, Bitmap> {

    private final WeChatShare share;
    private final String url;
    private final String title;
    private final String description;
    private final boolean isCircle;

    ShareWebpageTask(WeChatShare share, String url, String title, String description, boolean isCircle) {
        this.share = share;
        this.url = url;
        this.title = title;
        this.description = description;
        this.isCircle = isCircle;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return share.loadThumbnail(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = share.truncateToBytes(title, WXMediaMessage.TITLE_LENGTH_LIMIT);
        msg.description = share.truncateToBytes(description, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
        msg.thumbData = share.bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = share.appendTimestamp("webpage");
        req.message = msg;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        share.wxApi.sendReq(req);
    }
}
