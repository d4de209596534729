package com.zenlalio.android.app.update;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.miraro.log.Logger2;
import com.miraro.model.data.UpdateInfo;
import com.miraro.model.data.UpdateWrapperUtils;
import com.miraro.model.data.UpdateXmlParser;
import com.miraro.sdk.provider.AppDatabase;
import com.miraro.sdk.provider.AppUpdateInfo;
import com.miraro.util.ConfigReader;
import com.miraro.util.StringUtils2;

import download.beans.RequestBean;
import download.beans.ResponseBodyBean;
import download.session.Session;

/**
 * The update SDK's service: asks the update server whether the host app (or the app that the
 * intent's "packagename" names) has a newer version. When it has, the update is kept in the SDK's
 * store and the download service fetches it, checks its MD5 and hands it to the installer.
 */
public class AppUpdateService extends IntentService {

    static final String CHECK_PATH = "checkUpdate";

    public AppUpdateService() {
        super("AppUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String packageName = intent != null && intent.hasExtra("packagename")
                ? intent.getStringExtra("packagename") : getPackageName();
        UpdateInfo asked = new UpdateInfo();
        asked.setAppAlias(packageName);
        String body = UpdateWrapperUtils.buildUpdateBody(this, asked);
        if (body == null) {
            return;
        }
        RequestBean request = new RequestBean();
        request.setType("Post");
        request.setSync(true);
        request.setURI(ConfigReader.getString("UPDATE_URL", "https://upgrade.example/AppUpdateServer/") + CHECK_PATH
                + "?rq=" + StringUtils2.urlEncode(UpdateWrapperUtils.buildSignedUrl(this, "0701", "0001", "", ""), "UTF-8"));
        request.setSendDta(body.getBytes());
        Session session = Session.createSession(request, null);
        session.setContext(this);
        session.connect();
        ResponseBodyBean response = session.buildResponse();
        session.disconnect();
        UpdateInfo found = null;
        try {
            found = response.getErrCode() == 0 ? UpdateXmlParser.parseUpdateInfo(response.getMsgBody()) : null;
        } catch (Exception e) {
            Logger2.info("AppUpdateService check()-->Exception: " + e.getMessage());
        }
        if (found == null || !"1".equals(found.getCheckResult()) || !packageName.equals(found.getAppAlias())) {
            return;
        }
        AppUpdateInfo info = new AppUpdateInfo();
        info.setPackageName(packageName);
        info.setAppAlias(packageName);
        info.setName(label(packageName));
        info.setVersion(found.getSrcVersion());
        info.setNewVersion(found.getDstVersion());
        info.setDescription(found.getDescription());
        info.setUrl(found.getDownloadUrl());
        info.setMd5(found.getMd5());
        info.setSize(found.getSize() == null ? 0 : Long.parseLong(found.getSize()));
        info.setUpdateTime(found.getUpdateTime());
        info.setForce("1".equals(found.getForce()));
        info.setNew("1".equals(found.getIsNew()));
        info.setNeedsUpdate(true);
        info.setDownType(found.isDownType());
        info.setWifiType(found.isWifiType());
        AppDatabase.getInstance(this).update(info);

        Intent download = new Intent().setClassName(this, "com.miraro.sdk.update.DownloadService");
        download.putExtra("method", "download");
        download.putExtra("packagename", packageName);
        download.putExtra("ApkName", info.getName());
        download.putExtra("download_show", true);
        startService(download);
    }

    private String label(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
