/*
 * Defines the insert ad variant. It tags the ad as INSERT and sizes its view at 0.9 of the screen
 * width with height three quarters of that width. The view draws the AD_TEXT label at the top left
 * and a close control, and any close removes the ad.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;

public class HjInsertAd extends AbsHjAdNormal<HjInsertAd.InsertAdView> {


    public HjInsertAd(Context context, String appId, String adSlotId, String staticToken) {
        super(context, appId, adSlotId, staticToken);
        adType = ConstantPool.AdType.INSERT;
    }


    @Override
    protected InsertAdView creatAdView(Context context){
        return new InsertAdView(context);
    }

    final class InsertAdView extends AbsHjAdNormal.AbsHjAdView{

        @SuppressLint("NewApi")
        public InsertAdView(Context context) {
            super(context);
        }

        @Override
        public int[] getViewSize() {
            // Example: a 1080-pixel-wide screen gives width 972 and height 729. Each step
            // truncates through the int cast, so the height is taken from the already truncated
            // width.
            int adWight = (int) (screenSizes[0] * 0.9);
            int adHeight = (int) (adWight*0.75);
            return new int[]{adWight, adHeight};
        }

        @Override
        protected void drawView(Canvas canvas) {
            // The sizes are larger than the banner's: label 20 at offset 8, and close control 36
            // at offset 12, each scaled by getSmartSize.
            drawtext(canvas, getSmartSize(20), AD_TEXT, getSmartSize(8), Gravity.TOP | Gravity.LEFT);
            drawCloseView(canvas, getSmartSize(36), null, getSmartSize(12));
        }


    }

    @Override
    protected void onAdClose(int closeMode) {
        // closeMode is ignored, so every close path removes the ad the same way.
        removeSelf(true);
    }

}
