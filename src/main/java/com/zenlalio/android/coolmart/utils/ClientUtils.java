package com.zenlalio.android.coolmart.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.jsbridge.beans.User;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.io.File;
import java.util.UUID;

/**
 * 客户端标识与请求公共参数。
 */
public class ClientUtils {
    private static ClientUtils sInstance;

    private final Context context;
    private String apkMd5;

    private ClientUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ClientUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientUtils(context);
        }
        return sInstance;
    }

    /** 本机客户端 id：首次使用时生成并保存在偏好设置里。 */
    public String getClientId() {
        if (PrefUtils.getContext() == null) {
            PrefUtils.init(context);
        }
        String clientId = PrefUtils.getString("client_id", "");
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            PrefUtils.putString("client_id", clientId);
        }
        return clientId;
    }

    /** 交给网页的用户数据：客户端 id 与当前账号。 */
    public User getBean() {
        AccountManager2 account = AccountManager2.getInstance();
        User user = new User();
        user.clientId = getClientId();
        user.uid = account.getUid();
        user.tkt = account.getToken();
        user.userName = account.getUserName();
        user.nickname = account.getNickName();
        return user;
    }

    /** 本应用安装包的 MD5（服务端校验客户端）。 */
    public String getApkMd5() {
        if (apkMd5 == null) {
            apkMd5 = Md5Util.computeFileMd5(new File(context.getApplicationInfo().sourceDir));
        }
        return apkMd5;
    }

    /** 追加公共参数：cid、versionCode、versionName、model、sdk。 */
    public String appendCommonParameter(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("cid", getClientId());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.appendQueryParameter("versionCode", String.valueOf(info.versionCode));
            builder.appendQueryParameter("versionName", info.versionName == null ? "" : info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.appendQueryParameter("model", Build.MODEL == null ? "" : Build.MODEL);
        builder.appendQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return builder.build().toString();
    }
}
