/*
 * Turns an HTTP response into a FirstEntryRecommendBean and trims its app list for display.
 * parseResponse reads the body as text and hands it to JsonParser.parseFirstEntryRecom.
 * filterInstalledApps then edits the bean's list in place before the bean is returned. The filter
 * drops recommendations already installed as non-system apps unless they are locked. It then caps
 * the list at nine, or tops it back up toward nine with the dropped entries.
 */
package com.zenlalio.android.coolmart.apprecommend.parser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.beans.AppRecommendBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.common.okhttp.callback.ResponseCallback;
import com.zenlalio.android.coolmart.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public abstract class FirstEntryRecomConverter extends ResponseCallback {
    /**
     * Returns the typed bean from parseResponse as a plain Object.
     */
    public Object parse(Response response, int id) throws Exception {
        return parseResponse(response, id);
    }

    public FirstEntryRecommendBean parseResponse(Response response, int id) throws Exception{
        // The OkHttp body can be read only once, so the string is kept for the later steps.
        String body = response.body().string();
        FirstEntryRecommendBean FirstEntryRecomBean = JsonParser.parseFirstEntryRecom(body);
        filterInstalledApps(FirstEntryRecomBean);
        return FirstEntryRecomBean;
    }

    /**
     * 过滤掉手机上已经安装的应用,已安装的应用如果有需要锁住的，就不能过滤掉
     */
    private void filterInstalledApps(FirstEntryRecommendBean bean) {
        // Holds package names of installed apps whose FLAG_SYSTEM bit is clear. A recommended
        // system package is therefore never treated as installed.
        ArrayList<String> pkgNames = new ArrayList<String>();
        List<PackageInfo> apps = MainApplication.getCoolmartApplication().getPackageManager().
                getInstalledPackages(0);
        // 获取手机上已安装的非系统应用的包名集合
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo packageInfo = apps.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgNames.add(packageInfo.packageName);
            }
        }
        //去除已安装的应用
        List<AppRecommendBean> apps2 = bean.getApps();
        List<AppRecommendBean> lockedApps = new ArrayList<AppRecommendBean>();
        if (apps2 != null) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // visited.
            for (int i = apps2.size() - 1; i >= 0; i--) {
                // An entry is dropped when its package is installed and getLocked() is anything
                // but "1", null included. Dropped entries go into lockedApps in removal order,
                // from the list's end toward its front.
                if (pkgNames.contains(apps2.get(i).getPackageX()) && !"1".equals(apps2.get(i).getLocked())){
                    lockedApps.add(apps2.get(i));
                    apps2.remove(i);
                    continue;
                }
            }
            // Example: 12 entries with none dropped leave 12, so indices 9 to 11 are removed and
            // the first nine stay.
            if (apps2.size() - 9 > 0){ //返回的数据大于9个
                //多余的数据从最后开始删除
                for(int i = apps2.size() - 1; i > 8; i--){
                    apps2.remove(i);
                }
            } else {
                // 不足9个时用已去除的应用补足
                int addCount = 9 - apps2.size();
                if (lockedApps.size() < addCount) {
                    addCount = lockedApps.size();
                }

                if (addCount > 0) {
                    for (int i = 0; i < addCount; i++) {
                        apps2.add(lockedApps.get(i));
                    }
                }
            }
        }
    }
}
