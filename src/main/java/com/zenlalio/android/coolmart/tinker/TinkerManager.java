package com.zenlalio.android.coolmart.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.zenlalio.android.coolmart.common.log.Logger2;

/**
 * 热修复（Tinker）的安装：先 setApplicationLike，再 init、setEnabled、install。
 */
public class TinkerManager {
    private static ApplicationLike applicationLike;
    private static boolean installed = false;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    /** Tinker 的日志交给 Logger2。 */
    public static void init() {
        TinkerInstaller.setLogIml(new TinkerLog.TinkerLogImp() {
            @Override
            public void v(String tag, String format, Object... params) {
                Logger2.d(tag, format(format, params));
            }

            @Override
            public void i(String tag, String format, Object... params) {
                Logger2.i(tag, format(format, params));
            }

            @Override
            public void w(String tag, String format, Object... params) {
                Logger2.w(tag + ": " + format(format, params));
            }

            @Override
            public void d(String tag, String format, Object... params) {
                Logger2.d(tag, format(format, params));
            }

            @Override
            public void e(String tag, String format, Object... params) {
                Logger2.e(tag, format(format, params));
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
                Logger2.e(tag, format(format, params), tr);
            }
        });
    }

    private static String format(String format, Object... params) {
        return (params == null || params.length == 0) ? format : String.format(format, params);
    }

    /** 补丁合成失败后是否在下次启动时重试。 */
    public static void setEnabled(boolean enabled) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enabled);
    }

    public static void install(ApplicationLike appLike) {
        if (installed) {
            return;
        }
        TinkerInstaller.install(appLike);
        installed = true;
    }
}
