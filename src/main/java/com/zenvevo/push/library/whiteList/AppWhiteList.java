package com.zenvevo.push.library.whiteList;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenvevo.push.library.core.PushClient;
import com.zenvevo.push.library.core.util.PushLog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Apps the push service serves without their asking: the asset "push_white_list.json" (a JSON list
 * of {packageName, AppID}); each one installed is added to the registry, to be registered on
 * connecting.
 */
public class AppWhiteList {
    public List<AppInfo> load(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open("push_white_list.json"), "UTF-8")) {
            apps.addAll(Arrays.asList(new Gson().fromJson(reader, AppInfo[].class)));
        } catch (Exception e) {
            PushLog.d("PushS.AppWhiteList", "no white list: " + e);
        }
        for (AppInfo app : apps) {
            try {
                context.getPackageManager().getPackageInfo(app.packageName, 0);
                PushClient.getInstance().addApp(app.AppID, app.packageName, false);
            } catch (PackageManager.NameNotFoundException e) {
                PushLog.d("PushS.AppWhiteList", app.packageName + " not installed");
            }
        }
        return apps;
    }
}
