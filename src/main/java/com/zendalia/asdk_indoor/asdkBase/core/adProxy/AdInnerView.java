package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.ImageLoader;

/**
 * Renders an ad's creative: an image (creative type 2, and the first image of a native ad), or a
 * mix (3) of an image with its title and sub-title on the ad's colours. display is how the image
 * fills the view: 0 stretched to it, 1 kept whole inside it.
 */
public class AdInnerView implements AdInnerViewInterface {
    private final Context context;
    private final int creative_type;
    private final int display;
    private final FrameLayout root;
    private final ImageView image;
    private TextView title;
    private TextView subTitle;

    public AdInnerView(Context context, int creative_type) {
        this(context, creative_type, 0);
    }

    public AdInnerView(Context context, int creative_type, int display) {
        this.context = context;
        this.creative_type = creative_type;
        this.display = display;
        root = new FrameLayout(context);
        image = new ImageView(context);
        image.setScaleType(display == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
        if (creative_type == Ad.CRE_TYPE_MIX) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            subTitle = new TextView(context);
            texts.addView(title);
            texts.addView(subTitle);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            root.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setAd(Ad ad) {
        String url = null;
        if (creative_type == Ad.CRE_TYPE_MIX && ad.mix != null) {
            url = ad.mix.imgurl;
            title.setText(ad.mix.title);
            subTitle.setText(ad.mix.sub_title);
            int textColor = parseColor(ad.mix.text_color, Color.BLACK);
            title.setTextColor(textColor);
            subTitle.setTextColor(textColor);
            root.setBackgroundColor(parseColor(ad.mix.bg_color, Color.WHITE));
        } else if (creative_type == Ad.CRE_TYPE_NATIVE && ad.nativ != null && ad.nativ.imgurl != null
                && ad.nativ.imgurl.length > 0) {
            url = ad.nativ.imgurl[0];
        } else {
            url = ad.imgurl;
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(image, url);
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return fallback;
        }
    }
}
