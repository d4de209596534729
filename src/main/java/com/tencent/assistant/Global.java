package com.tencent.assistant;

/**
 * The legacy store's build switches: a release build is no test version and runs its analytics agent.
 */
public class Global {
    /** A test build shows a "Beta" tag in the title bars. */
    public static boolean isTestVersion = false;
    private static boolean innerTest = false;

    /** The page statistics run in a release build. */
    public static boolean isStatEnabled() {
        return !isTestVersion;
    }

    /** The colour of the store's title bars and marks. */
    public static int getThemeColor(android.content.Context context) {
        return context.getResources().getColor(com.zenlalio.android.coolmart.R.color.app_theme_color);
    }

    public static boolean isInnerTest() {
        return innerTest;
    }

    public static String getAppVersionName() {
        try {
            String name = com.qq.AppService.AstApp.getInstance().getPackageManager()
                    .getPackageInfo(com.qq.AppService.AstApp.getInstance().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The date this build was installed (its package's last update). */
    public static String getBuildTime() {
        try {
            long time = com.qq.AppService.AstApp.getInstance().getPackageManager()
                    .getPackageInfo(com.qq.AppService.AstApp.getInstance().getPackageName(), 0).lastUpdateTime;
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(time));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return qd.tencent.assistant.ChannelUtil.getChannelId();
    }

    /** The server's words for a client too old to keep (AppConfig "low_version_tips"); empty when none. */
    public static String getLowVersionTips() {
        return AppConfig.getInstance().getString("low_version_tips", "");
    }

    /** The test environment waits less (e.g. the auto update's screen-off time). */
    public static boolean isTestEnvironment() {
        return isTestVersion;
    }

    /** Extra logs in a test or inner build. */
    public static boolean isDebugEnabled() {
        return isTestVersion || innerTest;
    }

    /** Where downloads may go: the phone's storage, and the SD card's when there is one. */
    public static String[] getDownloadPathArray() {
        android.content.Context context = com.qq.AppService.AstApp.getInstance();
        java.io.File external = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        String internal = new java.io.File(context.getFilesDir(), "download").getAbsolutePath();
        return external == null ? new String[] {internal} : new String[] {internal, external.getAbsolutePath()};
    }
}
