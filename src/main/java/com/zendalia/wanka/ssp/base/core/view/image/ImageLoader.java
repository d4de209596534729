package com.zendalia.wanka.ssp.base.core.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.zendalia.wanka.ssp.base.util.FileUtils2;
import com.zendalia.wanka.ssp.base.util.Logger2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads ad creatives over HTTP (called off the main thread) and decodes them for a view. A GIF is
 * not decoded here: decodeBitmap returns null for it, and the caller hands the bytes to a GifView.
 */
public class ImageLoader {

    public static byte[] getByteArray(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != 200) {
                Logger2.warn("图片下载失败 " + conn.getResponseCode() + " : " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return FileUtils2.readBytes(in);
            } finally {
                FileUtils2.closeQuietly(in);
            }
        } catch (Exception e) {
            Logger2.warn("图片下载失败 : " + url);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static Bitmap getBitmap(String url) {
        byte[] data = getByteArray(url);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap decodeBitmap(View view, byte[] data) {
        if (data == null || data.length == 0 || isGif(data)) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static boolean isGif(byte[] data) {
        return data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }
}
