/*
 * Defines a full-screen splash ad that can show a per-second countdown beside its close text and
 * close itself when the countdown runs out. With the countdown on, onAdViewShow reports the
 * display to the listener and schedules CountDownTask one second later. Each tick lowers
 * showAdTime and redraws, so drawView paints the new number. Click-state callbacks pause the
 * countdown or restart it after 500 ms. showCountDown has to be called before the view is shown
 * for the countdown to take effect.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;
import android.graphics.Canvas;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

public class HjSplashAd extends AbsHjAdNormal<HjSplashAd.HjSplashAdView> implements
        ClickAdStateChangListener {

    private long showAdTime=3;
    private boolean isShowcCountDown;

    public HjSplashAd(Context context, String appId, String adslot_id, String staticToken) {
        super(context, appId, adslot_id, staticToken);
        adType = ConstantPool.AdType.SPLASH;
    }


    @Override
    protected void onAdViewShow() {
        if (isShowcCountDown) {
            if(hjAdInterface!=null){
                hjAdInterface.onDisplayAd(getAdView(), adInfo);
            }
            // autoCloseTime is cut to whole seconds, so 5000 gives 5, and this replaces the
            // starting value of 3.
            showAdTime = autoCloseTime / 1000;
            HjUIUtils.postDelayed(downCountTask, 1000);
        } else {
            super.onAdViewShow();
        }
    }

    @Override
    protected void onAdClose(int closeMode) {
        removeSelf(true);
    }


    @Override
    protected HjSplashAdView creatAdView(Context context){
        return new HjSplashAdView(context);
    }


    /**
     * 设置开屏扩展参数
     */
    public void showCountDown(boolean isShowcCountDown) {
        this.isShowcCountDown = isShowcCountDown;
    }

    /**
     * 用于管理倒计时
     */
    private CountDownTask downCountTask = new CountDownTask();
    private class CountDownTask implements Runnable {
        /**
         * initialTime is captured when the task object is built, which is after showAdTime's
         * initializer, so it holds 3 and not the value set in onAdViewShow.
         */
        long initialTime = showAdTime;

        @Override
        public void run() {
            // Once the ad is dismissed, the tick chain stops, so no further ticks or redraws are
            // posted.
            if (isDismiss) {
                return;
            }
            // The decrement comes first. Starting from 3, the ticks show 2, 1 and 0, and the
            // fourth tick closes the ad, about one second after 0 is shown.
            if (--showAdTime < 0) {
                closeView(0);
                // The count is reset so that a later run starts from initialTime rather than from
                // -1.
                showAdTime = initialTime;
            } else {
                getAdView().innerView.getView().invalidate();
                HjUIUtils.postDelayed(this, 1000);
            }
        }
    }


    @Override
    public void onClickAdStateChang(int state) {
        switch (state) {
            // States 1 and 32 pause the countdown, while 2, 33 and 34 resume it after 500 ms. Any
            // other state is ignored.
            case 1:
            case 32:
                HjUIUtils.removeCallbacks(downCountTask);
                break;
            case 2:
            case 33:
            case 34:
                // Removing the task before posting it keeps at most one tick pending, so repeated
                // resumes never speed up the countdown.
                HjUIUtils.removeCallbacks(downCountTask);
                HjUIUtils.postDelayed(downCountTask,500);
                break;
        }
    }


    public final class HjSplashAdView extends AbsHjAdNormal.AbsHjAdView {
        public HjSplashAdView(Context context) {
            super(context);
            // This replaces the base screen size with getScreenSize(false), which getViewSize then
            // returns whole.
            screenSizes = HjUIUtils.getScreenSize(false);//获取屏幕大小
        }

        @Override
        public int[] getViewSize() {
            return new int[]{screenSizes[0], screenSizes[1]};
        }

        @Override
        protected void drawView(Canvas canvas) {
            // The remaining seconds are appended to CLO_TEXT only while the countdown is on.
            drawCloseView(canvas, getSmartSize(24), CLO_TEXT + (isShowcCountDown ? showAdTime : ""), getSmartSize(10));
        }
    }

}
