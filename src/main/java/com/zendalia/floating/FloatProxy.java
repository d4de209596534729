package com.zendalia.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendalia.floating.view.HjMhaIconLayout;
import com.zendalia.sdkdexloader.HjFloatInterface;
import com.zendalia.utils.Logger;

import java.util.List;

/**
 * The floating assistant: while a game is in the foreground its icon floats over it. A tap (8)
 * opens the host's game hall for that game, a drag (7) moves it, and a drop on the bottom centre
 * (20) puts it away until another game comes up.
 */
public class FloatProxy implements HjFloatInterface {
    private static final Logger log = Logger.getLogger("FloatProxy");

    public static String targetPackageName = null;
    public static boolean isDragBlocked = false;
    public static boolean isIconHidden = false;
    public static boolean isPositionUpdateEnabled = true;

    private static final int MSG_CHECK = 1;
    private static final int MSG_DRAG = 7;
    private static final int MSG_CLICK = 8;
    private static final int MSG_DISMISS = 20;
    private static final long CHECK_INTERVAL = 2000;
    private static final int ICON_SIZE_DP = 48;

    private Context mContext;
    private WindowManager mWindowManager;
    private ActivityManager mActivityManager;
    private String mHostPackage;
    private HjMhaIconLayout mIconLayout;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK:
                    show(foregroundPackage());
                    sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
                    break;
                case MSG_CLICK:
                    openGameHall();
                    break;
                case MSG_DISMISS:
                    isIconHidden = true;
                    removeIcon();
                    break;
                case MSG_DRAG:
                default:
                    break;
            }
        }
    };

    public FloatProxy(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void init(Context context, WindowManager windowManager, String packageName, ActivityManager activityManager) {
        mContext = context.getApplicationContext();
        mWindowManager = windowManager;
        mHostPackage = packageName;
        mActivityManager = activityManager;
        mHandler.removeMessages(MSG_CHECK);
        mHandler.sendEmptyMessage(MSG_CHECK);
    }

    @Override
    public void close() {
        mHandler.removeCallbacksAndMessages(null);
        removeIcon();
    }

    /** Shows the icon over the given foreground package if it is a game, removes it otherwise. */
    public void show(String pkg) {
        if (pkg == null || !isGame(pkg)) {
            removeIcon();
            return;
        }
        if (!pkg.equals(targetPackageName)) {
            isIconHidden = false;
        }
        targetPackageName = pkg;
        if (mIconLayout == null && !isIconHidden) {
            addIcon();
        }
    }

    private String foregroundPackage() {
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.pkgList != null && info.pkgList.length > 0) {
                    return info.pkgList[0];
                }
            }
        }
        return null;
    }

    private boolean isGame(String pkg) {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(pkg, 0);
            return ai.category == ApplicationInfo.CATEGORY_GAME || (ai.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void addIcon() {
        int size = (int) (ICON_SIZE_DP * mContext.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        final HjMhaIconLayout layout = new HjMhaIconLayout(mContext, mHandler, mWindowManager, params);
        ImageView icon = new ImageView(mContext);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.rgb(0xFF, 0x8C, 0x00));
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        icon.setImageDrawable(dot);
        layout.addView(icon);
        final GestureDetector detector = new GestureDetector(mContext, layout.new MyOnGestureListener());
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = detector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout.setPosition(event, v.getHeight() * 2, v.getWidth());
                }
                return handled;
            }
        });
        mWindowManager.addView(layout, params);
        mIconLayout = layout;
        log.d("icon shown over " + targetPackageName);
    }

    private void removeIcon() {
        if (mIconLayout != null) {
            mWindowManager.removeView(mIconLayout);
            mIconLayout = null;
        }
    }

    private void openGameHall() {
        Intent hall = mContext.getPackageManager().getLaunchIntentForPackage(mHostPackage);
        if (hall == null) {
            return;
        }
        hall.putExtra("from", "wanka_floating");
        hall.putExtra("source", "zendalia_floating");
        hall.putExtra("target_packagename", targetPackageName);
        hall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(hall);
    }
}
