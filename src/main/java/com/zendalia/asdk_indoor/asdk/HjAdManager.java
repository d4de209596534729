/*
 * Static entry point for the ad SDK. init wires the application context, app id, install broadcast
 * receiver, user agent and exception handler. onDestroy unregisters the receiver, clears pending
 * main-thread callbacks and shuts the thread pools. No separate initialized flag exists: isAdInit
 * derives the state from HjUIUtils' context and HjConfig.mAppId, and chackAdinit turns a false
 * result into a RuntimeException. The debug and monkey-test switches are read lazily from the
 * zendalia_ad properties and cached in static fields.
 */
package com.zendalia.asdk_indoor.asdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.base.utils.HjExceptionHandler;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;

import java.util.Properties;

public final class HjAdManager
{

    public static final String TAG = "HjAdManager";
    private static Boolean isDebug;
    private static Boolean isMonkeyTest;

    private HjAdManager()
    {
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public static boolean init(Context context, String appId)
    {
        // A null context returns false before any global state is touched.
        if (context == null)
        {
            return false;
        }
        // The application context is what every later step receives, so the long-lived receiver
        // and UI helper never reference a short-lived Activity context.
        final Context applicationContext = context.getApplicationContext();

        // 初始化UI
        HjUIUtils.init(applicationContext);

        // 全局配置
        HjConfig.init(appId);

        // 注册安装广播
        DownloadManager.AppInstallBroadcast.registerReceiver(applicationContext);

        HjSystemUtils.initUsetAgent();

        // 注册错误处理句柄
        HjExceptionHandler.initExceptionHandler(applicationContext);

        return true;
    }

    /**
     * 释放资源
     */
    public static void onDestroy()
    {
        // Guarded by isAdInit, so calling it before init does nothing.
        if (isAdInit())
        {
            // 取消注册安装广播
            DownloadManager.AppInstallBroadcast.unregisterReceiver(HjUIUtils.getContext());
            // 清空主线程handler队列
            HjUIUtils.removeCallbacks(null);
            // 关闭所有线程池
            ThreadManager.onDestroy();
        }
    }

    // 广告未初始化时抛出异常
    static void chackAdinit()
    {
        if (!isAdInit())
        {
            throw new RuntimeException("HjAdManager.init() not call");
        }
    }

    // 广告是否已经初始化
    public static boolean isAdInit()
    {
        // True only when HjUIUtils holds a context and HjConfig.mAppId is non-empty; the log line
        // prints the current context to show which condition failed.
        if (HjUIUtils.getContext() == null || TextUtils.isEmpty(HjConfig.mAppId))
        {
            Log.i("zendalia_ad", "未初始化！HjUIUtils.getContext()==" + HjUIUtils.getContext());
            return false;
        }

        return true;
    }

    /**
     * 调试开关，读取huanju_ad配置中的isDebug，值为1时开启，结果只读取一次。
     *
     * @return false / true
     */
    @SuppressWarnings("boxing")
	public static boolean isDebug(Context context)
    {
        // The context is consulted only on the first call; afterwards the cached Boolean is
        // unboxed and returned whatever context is passed.
        if (isDebug == null)
        {
            Properties propety = HjAdFileUtils.getProperties(context, "zendalia_ad");
            if (propety != null)
            {
                isDebug =
                    TextUtils.equals("1", propety.getProperty("isDebug", "0"));
            } else
            {
                // 没有配置时默认关闭
                isDebug = false;
            }
        }
        return isDebug;
    }

    /**
     * Monkey测试开关，读取huanju_ad配置中的isMonkeyTest，值为1时开启，结果只读取一次。
     *
     * @return false / true
     */
    @SuppressWarnings("boxing")
	public static boolean isMonkeyTest(Context context)
    {
        // Same caching as isDebug: only the first call reads the properties.
        if (isMonkeyTest == null)
        {
            Properties propety = HjAdFileUtils.getProperties(context, "zendalia_ad");
            if (propety != null)
            {
                isMonkeyTest =
                    TextUtils.equals("1", propety.getProperty("isMonkeyTest", "0"));
            } else
            {
                // 没有配置时默认关闭
                isMonkeyTest = false;
            }
        }
        return isMonkeyTest;
    }

}
