package qd.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

/** The operating activities whose popup the home page has shown: each one pops up once. */
public class ActivityPopupRecord {
    private static SharedPreferences prefs() {
        return AstApp.getAppContext().getSharedPreferences("activity_popup_record", Context.MODE_PRIVATE);
    }

    public static boolean shouldShow(int activityId) {
        return !prefs().getBoolean(String.valueOf(activityId), false);
    }

    public static void markShown(int activityId) {
        prefs().edit().putBoolean(String.valueOf(activityId), true).apply();
    }
}
