/*
 * Glide module that makes the default request options prefer ARGB_8888 decoding for requests that
 * don't set their own format; it registers no components.
 */
package com.zenlalio.android.coolmart.glidemodule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 模块：图片以 ARGB_8888 解码
 */

public class HighQualityModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // PREFER_ARGB_8888 is a preference, so Glide may still decode some images to another
        // config.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        /*
         *  Just set Bitmap.Config as ARGB_8888.
         */
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // nothing to do
    }
}
