/*
 * Shares a web link to WeChat through the WeChat open SDK. The constructor builds the SDK handle
 * from the app id in ShareHelper's config. register first checks that WeChat is installed and that
 * its API level is high enough; if either check fails, it shows a toast and stops. Otherwise it
 * hands the title, text, thumbnail URL, circle flag and link to shareWebpage. shareWebpage runs
 * ShareWebpageTask in the background, with the thumbnail URL as its only parameter. The
 * package-visible final helpers load, shrink and encode thumbnails and trim text.
 */
package com.zenlalio.android.coolmart.share.way;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.ShareHelper;
import com.zenlalio.android.coolmart.share.a.ShareContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

@NBSInstrumented
public class WeChatShare extends BaseShare {

    /**
     * Only 2 makes register pass isCircle as true; every other value, including this default 1,
     * passes false.
     */
    private int scene = 1;
    IWXAPI wxApi;

    public WeChatShare(Activity activity, int shareType, String title, int scene) {
        super(activity, shareType, title);
        this.scene = scene;
        this.wxApi = WXAPIFactory.createWXAPI(mActivity, ShareHelper
                .getConfig().getWechatAppId());
    }

    @Override
    public void register(ShareContent content) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(mActivity, R.string.share_weixin_not_install,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断微信是否支持当前接口
        if (wxApi.getWXAppSupportAPI() < Build.SDK_INT) {
            Toast.makeText(mActivity, R.string.share_weixin_not_support,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        shareWebpage(content.getTitle2(), content.getContent(), content
                .getImageUrl(), scene == 2 ? true : false, content
                .getTargetUrl());
    }

    /**
     * 执行分享链接操作
     *
     * @param title       标题
     * @param description 描述
     * @param thumb       图标地址
     * @param url         链接地址
     */
    public void shareWebpage(String title, String description, String thumb,
            boolean isCircle, String url) {
        ShareWebpageTask task = new ShareWebpageTask(this, url, title, description, isCircle);
        String[] params = {thumb};
        // A task that is an AsyncTask is started through the instrumentation wrapper; otherwise
        // its own execute is called with the same parameters.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * An empty URL uses the ShareHelper icon, compressed to at most 32 KB. Otherwise the image is
     * downloaded and scaled to 120x120. Any download or decode failure is caught and leaves null,
     * and so is a null from decodeStream, which makes the scaling throw. Any null at the end falls
     * back to the launcher icon.
     */
    final Bitmap loadThumbnail(String url) {
        Bitmap bmp = null;

        if (TextUtils.isEmpty(url)) {
            bmp = compressBitmap(NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(),
                    ShareHelper.getIconRes()), 32);
        } else {
            try {
                bmp = NBSBitmapFactoryInstrumentation.decodeStream(new URL(url).openStream());
                bmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            } catch (Exception e) {
                e.printStackTrace();
                bmp = null;
            }
        }

        if (bmp == null) {
            bmp = NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(),
                    R.drawable.ic_launcher);
        }

        return bmp;
    }

    /**
     * Drops two characters at a time until the default-charset byte length is strictly below
     * lenght. For example, "abcdef" with lenght 5 is 6 bytes, so it becomes "abcd" at 4 bytes and
     * is returned.
     */
    final String truncateToBytes(String text, int lenght) {
        byte[] bytes = text.getBytes();
        while (bytes.length >= lenght) {
            text = text.substring(0, text.length() - 2);
            bytes = text.getBytes();
        }
        return new String(bytes);
    }

    final String appendTimestamp(String pattern) {
        if (pattern == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return pattern + System.currentTimeMillis();
    }

    /**
     * 将图片按质量压缩，最终大小不超过size KB
     *
     * @param size 单位为KB
     */
    private static Bitmap compressBitmap(Bitmap bmp, int size) {

        int quality = 100;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The first full-quality pass sets the size to test. Each loop then re-encodes at the
        // current quality and lowers it by 10. With size 32, the JPEG must fit in 32768 bytes,
        // trying 100, 90, 80 and so on.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        while (bos.toByteArray().length > size * 1024) {
            bos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;
        }
        // Decodes the final JPEG bytes, so the returned bitmap is a new object that carries the
        // compression loss.
        return NBSBitmapFactoryInstrumentation.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null,
                null);
    }

    final byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compress has written the PNG bytes; a caller passing true
        // must not touch bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
