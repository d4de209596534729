package com.tencent.assistant.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/** Small animations of the legacy store's views. */
public class AniUtil {
    private static final int DOWNLOAD_DURATION = 600;

    /** The icon of an app sent to download drops away, shrinking and fading. */
    public static void startDownloadAnimation(ImageView icon) {
        if (icon == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DOWNLOAD_DURATION);
        icon.startAnimation(set);
    }
}
