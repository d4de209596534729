package qd.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

/** The channel build's switches and first-launch records, in the preferences file "channel_settings". */
public class ChannelUtil {
    public static SharedPreferences getPreferences() {
        return AstApp.getInstance().getSharedPreferences("channel_settings", Context.MODE_PRIVATE);
    }

    public static String getChannelId() {
        return getPreferences().getString("channel_id", "0");
    }

    /** A channel build skips the welcome page. */
    public static boolean isChannelMode() {
        return getPreferences().getBoolean("channel_mode", true);
    }

    /** Whether background jobs may use the network (the user's setting, on by default). */
    public static boolean canConnectNetworkBackground() {
        return getPreferences().getBoolean("background_network", true);
    }

    public static boolean isScheduleIntentDisabled() {
        return getPreferences().getBoolean("schedule_intent_disabled", false);
    }

    public static boolean hasShownEssentialApps() {
        return getPreferences().getBoolean("essential_apps_shown", false);
    }

    public static void setEssentialAppsShown() {
        getPreferences().edit().putBoolean("essential_apps_shown", true).apply();
    }

    public static boolean isFirstLaunch() {
        return getPreferences().getLong("first_launch_time", 0L) == 0L;
    }

    public static void setFirstLaunchTime(long time) {
        getPreferences().edit().putLong("first_launch_time", time).apply();
    }

    public static long getLastPopTime() {
        return getPreferences().getLong("last_pop_time", 0L);
    }

    /** The word the search bar shows when no recommended words came (its text and the keyword it searches). */
    public static String getDefaultRecommendWord() {
        return getPreferences().getString("default_recommend_word", "搜索应用和游戏");
    }

    public static String getDefaultKeyWord() {
        return getPreferences().getString("default_key_word", "");
    }

    /** Seconds between the self-update job's checks (a day by default). */
    public static int getSelfUpdateInterval() {
        return getPreferences().getInt("self_update_interval", 86400);
    }

    public static long getLastRemindTime() {
        return getPreferences().getLong("last_remind_time", 0L);
    }

    public static void setLastRemindTime(long time) {
        getPreferences().edit().putLong("last_remind_time", time).apply();
    }

    /** Seconds between the app update job's checks (3 hours by default). */
    public static int getAppUpdateInterval() {
        return getPreferences().getInt("app_update_interval", 10800);
    }

    /** Whether jobs run through a schedule service instead of alarm broadcasts (they don't: no such service is built). */
    public static boolean useScheduleService() {
        return getPreferences().getBoolean("use_schedule_service", false);
    }

    /** A channel whose build updates apps by itself on Wi-Fi, whatever the user's switch. */
    public static boolean isAutoUpdateChannel() {
        return getPreferences().getBoolean("auto_update_channel", false);
    }

    /** The user's "update on Wi-Fi" switch (the settings' Wi-Fi update row). */
    public static boolean isAutoUpdateSwitchOn() {
        return getPreferences().getBoolean("wifi_auto_update", false);
    }

    /** A debug build shows the server and debug rows in the settings. */
    public static boolean isDebugMode() {
        return getPreferences().getBoolean("debug_mode", false);
    }

    /** The settings' Wi-Fi update row: the automatic update switch. */
    public static boolean isWifiUpdateEnabled() {
        return isAutoUpdateSwitchOn();
    }

    public static boolean isInstallSuccessPromptEnabled() {
        return getPreferences().getBoolean("install_success_prompt", true);
    }

    public static boolean isWifiWiseDownloadEnabled() {
        return getPreferences().getBoolean("wifi_wise_download", false);
    }
}
