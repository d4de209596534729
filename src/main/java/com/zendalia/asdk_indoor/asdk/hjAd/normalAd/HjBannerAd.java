/*
 * Defines the banner ad variant. It tags the ad as BANNER and builds a view as wide as the screen
 * and 0.16 of that width tall. The view draws the AD_TEXT label at the bottom left and a close
 * control, and any close removes the ad.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;

public class HjBannerAd extends AbsHjAdNormal<HjBannerAd.HjBannerAdView> {



    public HjBannerAd(Context context, String appId, String adslot_id, String staticToken) {
        super(context, appId, adslot_id, staticToken);
        // requestAd reads adType to choose the request type and to decide whether the slot is
        // reserved, so it must be set before any request.
        adType = ConstantPool.AdType.BANNER;
    }



    @Override
    protected void onAdClose(int closeMode) {
        removeSelf(true);
    }


    @Override
    protected HjBannerAdView creatAdView(Context context){
        return new HjBannerAdView(context);
    }

    public final class HjBannerAdView extends AbsHjAdNormal.AbsHjAdView {
        private final static double SCAL_HEIGHT = 0.16;

        HjBannerAdView(Context context) {
            super(context);
        }

        @Override
        public int[] getViewSize() {
            // Example: a 1080-pixel-wide screen gives a 1080 x 172 view, since 172.8 is truncated
            // by the int cast.
            return new int[]{screenSizes[0], (int) (screenSizes[0] * SCAL_HEIGHT)};
        }

        @Override
        protected void drawView(Canvas canvas) {
            // The label uses text size 14 and offset 4, and the close control uses size 30 and
            // offset 8, each scaled through getSmartSize.
            drawtext(canvas, getSmartSize(14), AD_TEXT, getSmartSize(4), Gravity.BOTTOM | Gravity.LEFT);
            drawCloseView(canvas, getSmartSize(30), null, getSmartSize(8));
        }

    }
}
