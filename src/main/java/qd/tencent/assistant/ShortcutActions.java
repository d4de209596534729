package qd.tencent.assistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.activity.ShortCutAgentActivity;

/**
 * The launcher shortcut that opens the legacy search: its intent action (answered by
 * ShortCutAgentActivity) and the one-time creation the home screen asks for with check().
 */
public class ShortcutActions {
    private static final String PREFS = "legacy_shortcuts";
    private static final String KEY_SEARCH_CREATED = "search_shortcut_created";

    public static String getSearchAction() {
        return "com.tencent.assistant.action.SEARCH_SHORTCUT";
    }

    /** Puts the search shortcut on the launcher once; later calls do nothing. */
    public static void check(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SEARCH_CREATED, false)) {
            return;
        }
        Intent target = new Intent(getSearchAction());
        target.setClass(context, ShortCutAgentActivity.class);
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.search_shortcut_name));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
        prefs.edit().putBoolean(KEY_SEARCH_CREATED, true).apply();
    }
}
