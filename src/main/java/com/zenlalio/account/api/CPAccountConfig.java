/*
 * Holds process-wide SDK settings in a lazily created singleton that init(Application) fills from
 * the host application. init stores the application and starts device-id retrieval, whose callback
 * fills the shared CPDeviceInfo. It then reads the environment flag from system settings, decides
 * whether the host package is the account app, and loads SDK tag, version and type constants by
 * reflection to set the log base tag. Last, it tries to build a promoter GameAuthApi by
 * reflection. The getters and is* checks only read that state, so calling them before init yields
 * nulls and defaults.
 */
package com.zenlalio.account.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.miraro.appdata.GameAuthApi;
import com.miraro.appdata.LoginTracker;
import com.miraro.deviceid.DeviceIdManager;
import com.miraro.deviceid.IDeviceIdCallback;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.sdk.common.AppSdkVersionConst;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Objects;

public class CPAccountConfig {
    private static final String TAG = "CPAccountConfig";
    public static final String DEFAULT_ACCOUNT_SERVICE_ID = "";
    public static final String MALL_SERVICE_ID = "mall";

    public static final String DEFAULT_SDK_SERVICE_ID = "mini_logging_sdk";
    public static final String DEFAULT_GAME_SDK_SERVICE_ID = "mini_game_logging_sdk";

    /**
     * Settings.System key read by configServiceEnvironment; an empty or absent value and "1" both
     * select production.
     */
    private static final String KEY_ENVIRONMENT = "key_environment";
    private static final String VALUE_ENVIRONMENT_PRODUCTION = "1";

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile CPAccountConfig mInstance;
    /**
     * Created eagerly and final, so getDeviceInfo never returns null, but its values are filled
     * only when the device-id callback succeeds.
     */
    private final CPDeviceInfo mCPDeviceInfo = new CPDeviceInfo();

    private GameAuthApi mPromoterGameAuthApi;
    private Application mApplication;
    private boolean mIsAccountApp;
    /**
     * Starts as true, so production is reported until configServiceEnvironment runs in init.
     */
    private boolean mIsUseProduction = true;
    private String mAppSdkTag;
    private String mAppSdkVersion;
    private String mAppSdkType;

    private String mGameSdkTag;
    private String mGameSdkVersion;
    private String mGameSdkType;
    private WeakReference<Activity> mGameHostWeakReference;

    /**
     * Names of the public static String fields read reflectively from both version-constant
     * classes.
     */
    private static final String FIELD_SDK_TAG = "SDK_TAG";
    private static final String FIELD_SDK_VERSION = "SDK_VERSION";
    private static final String FIELD_SDK_TYPE = "SDK_TYPE";

    private CPAccountConfig() {
    }

    /**
     * If the class cannot be loaded or has no no-arg constructor, any exception is swallowed and
     * mPromoterGameAuthApi stays null, which isContainPromoter then reports as no promoter.
     */
    private void configGameAuthApi() {
        try {
            Class<?> promoterGameAuthApi = Class.forName("com.zenlalio.sdk.promoter.PromoterGameAuthApi");
            Constructor<?> declaredConstructor = promoterGameAuthApi.getDeclaredConstructor();
            mPromoterGameAuthApi = (GameAuthApi) declaredConstructor.newInstance();
        } catch (Exception e) {
            LogUtils.info(TAG, "configGameAuthApi: mPromoterGameAuthApi not find");
        }
        LogUtils.info(TAG, "configGameAuthApi: mPromoterGameAuthApi=" + mPromoterGameAuthApi);
    }

    /**
     * The app and game constants are read in separate try blocks, so a failed lookup leaves only
     * its own three fields null.
     */
    private void configSdkVersionInfo() {
        try {
            // app 模式下的SDK 版本号
            Class<?> cls = AppSdkVersionConst.class;
            // get(null) reads a static field; a missing field or a non-String value lands in the
            // catch.
            mAppSdkTag = (String) cls.getField(FIELD_SDK_TAG).get(null);
            mAppSdkVersion = (String) cls.getField(FIELD_SDK_VERSION).get(null);
            mAppSdkType = (String) cls.getField(FIELD_SDK_TYPE).get(null);
        } catch (Exception e) {
            LogUtils.info(TAG, "configSdkVersionInfo: App sdk VersionConst class and field not find");
        }
        try {
            // game 模式下的SDK 版本号
            Class<?> cls = Class.forName("com.zenlalio.sdk.common.GameSdkVersionConst");
            mGameSdkTag = (String) cls.getField(FIELD_SDK_TAG).get(null);
            mGameSdkVersion = (String) cls.getField(FIELD_SDK_VERSION).get(null);
            mGameSdkType = (String) cls.getField(FIELD_SDK_TYPE).get(null);
        } catch (Exception e) {
            LogUtils.info(TAG, "configSdkVersionInfo: Game sdk VersionConst class and field not find");
        }
        LogUtils.info(TAG, "configSdkVersionInfo:"
                + " mAppSdkTag=" + mAppSdkTag
                + " mAppSdkVersion=" + mAppSdkVersion
                + " mAppSdkType=" + mAppSdkType
                + " mGameSdkTag=" + mGameSdkTag
                + " mGameSdkVersion=" + mGameSdkVersion
                + " mGameSdkType=" + mGameSdkType);
        String sdkTag;
        String sdkVersion;
        // account 主应用
        if (mIsAccountApp) {
            LogUtils.info(TAG, "configSdkVersionInfo: current is CoolPad account no need config log");
            return;
        }
        // Game is checked before app, so when both type fields match, the game tag and version
        // win. An empty tag or version throws out of init, so a broken constants class stops
        // initialisation.
        if (isGameSdk()) {
            if (TextUtils.isEmpty(mGameSdkTag)) {
                throw new NullPointerException("mGameSdkTag is null, please check VersionConst class");
            }
            if (TextUtils.isEmpty(mGameSdkVersion)) {
                throw new NullPointerException("mGameSdkVersion is null, please check VersionConst class");
            }
            sdkTag = mGameSdkTag;
            sdkVersion = mGameSdkVersion;
        } else if (isAppSdk()) {
            if (TextUtils.isEmpty(mAppSdkTag)) {
                throw new NullPointerException("mAppSdkTag is null, please check VersionConst class");
            }
            if (TextUtils.isEmpty(mAppSdkVersion)) {
                throw new NullPointerException("mAppSdkVersion is null, please check VersionConst class");
            }
            sdkTag = mAppSdkTag;
            sdkVersion = mAppSdkVersion;
        } else {
            sdkTag = "CPCommon";
            sdkVersion = "20220214-v1.0.6";
        }
        LogUtils.setLogBaseTAG(sdkTag);
        LogUtils.setLogBaseVersion(sdkVersion);
    }

    private void configServiceEnvironment() {
        String type = Settings.System.getString(mApplication.getContentResolver(), KEY_ENVIRONMENT);
        // Worked cases: setting absent or "" gives true, "1" gives true, and any other value such
        // as "0" gives false.
        mIsUseProduction = TextUtils.isEmpty(type) || TextUtils.equals(VALUE_ENVIRONMENT_PRODUCTION, type);
        Log.d(TAG, "configServiceEnvironment type=" + type + " mIsUserProduction=" + mIsUseProduction);
    }

    /**
     * Double-checked locking: the unsynchronised check keeps later calls lock-free, and the second
     * check stops two threads that both saw null from each creating an instance.
     */
    public static CPAccountConfig getInstance() {
        if (mInstance == null) {
            synchronized (CPAccountConfig.class) {
                if (mInstance == null) {
                    mInstance = new CPAccountConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Finds this process by matching its pid among the running processes; returns null for a null
     * context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initDeviceIdManager() {
        // The callback passes the OAID it received, and the other IDs are fetched from
        // DeviceIdManager at that moment. unbind runs only after a successful update; if
        // updateDeviceInfo or a getter throws, the error is logged and unbind is skipped.
        DeviceIdManager.init(mApplication, new IDeviceIdCallback() {
            @Override
            public void onObtainSuccess(String oaid) {
                LogUtils.info(TAG, "init: onObtainSuccess() oaid=" + oaid);
                try {
                    mCPDeviceInfo.updateDeviceInfo(
                            DeviceIdManager.getUDID(),
                            oaid,
                            DeviceIdManager.getVAID(),
                            DeviceIdManager.getAAID(),
                            "",
                            DeviceIdManager.isCoolOs(),
                            DeviceIdManager.getCoolOsVersion());
                    if (LogUtils.isDebugBuild()) {
                        LogUtils.debug(TAG, "init: onObtainSuccess() mCPDeviceInfo=" + mCPDeviceInfo);
                    }
                    DeviceIdManager.unbind();
                } catch (Exception e) {
                    LogUtils.error(TAG, "init: onObtainSuccess() Exception", e);
                }
            }
        });
    }

    /**
     * Needs init to have run, since it reads mApplication. setDataDirectorySuffix must be called
     * before any WebView is created in the process.
     */
    public void configWebView() {
        LogUtils.info(TAG, "configWebView: ");
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(mApplication);
            String packageName = mApplication.getPackageName();
            LogUtils.info(TAG, "configWebView: processName=" + processName + " packageName=" + packageName);
            // Example: package "pkg" running in process "pkg:remote" gets suffix "pkg:remote",
            // while the main process "pkg" keeps the default directory.
            if (!packageName.equals(processName)) {
                // 非主进程使用不同的 webview data dir
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public String getAppSdkTag() {
        return mAppSdkTag;
    }

    public String getAppSdkVersion() {
        return mAppSdkVersion;
    }

    /**
     * Returns null before init; the log line only records that case.
     */
    public Application getApplication() {
        if (mApplication == null) {
            LogUtils.info(TAG, "getApplication: mApplication is null");
        }
        return mApplication;
    }

    public CPDeviceInfo getDeviceInfo() {
        return mCPDeviceInfo;
    }

    /**
     * Null when no host was ever set or when the Activity has already been garbage-collected.
     */
    public Activity getGameHostAct() {
        if (mGameHostWeakReference == null) {
            return null;
        }
        return mGameHostWeakReference.get();
    }

    public String getGameSdkTag() {
        return mGameSdkTag;
    }

    public String getGameSdkVersion() {
        return mGameSdkVersion;
    }

    /**
     * Returns null when no promoter was loaded; otherwise each call binds the given Activity again
     * before returning the same instance.
     */
    public GameAuthApi getPromoterGameAuthApi(Activity activity) {
        if (isContainPromoter()) {
            mPromoterGameAuthApi.bindActivity(activity);
        }
        return mPromoterGameAuthApi;
    }

    /**
     * The empty string stands for "no promoter", so callers need no null check.
     */
    public String getPromoterGameChannelId() {
        if (isContainPromoter()) {
            return mPromoterGameAuthApi.getChannelId();
        }
        return "";
    }

    /**
     * The steps depend on their order. mApplication is set first because device-id setup and the
     * settings read use it. mIsAccountApp must be set before configSdkVersionInfo, since it and
     * isGameSdk/isAppSdk read it. An exception thrown there ends init before the promoter lookup
     * and LoginTracker start.
     */
    public void init(Application application) {
        Objects.requireNonNull(application, "application null, please init CPAccountConfig on Application onCreate");

        LogUtils.info(TAG, "init: pkgName=" + application.getPackageName());
        this.mApplication = application;

        initDeviceIdManager();

        configServiceEnvironment();

        // 当前运行是不是账号应用
        mIsAccountApp = "com.zenlalio.android.account".equals(application.getPackageName());
        configSdkVersionInfo();
        configGameAuthApi();
        // Started last, after all config fields have been filled.
        LoginTracker.getInstance().start();
    }

    public boolean isAccountApp() {
        return mIsAccountApp;
    }

    /**
     * The account app never counts as an app SDK, whatever mAppSdkType holds.
     */
    public boolean isAppSdk() {
        return !mIsAccountApp && TextUtils.equals("sdk_type_app", mAppSdkType);
    }

    public boolean isContainPromoter() {
        return mPromoterGameAuthApi != null;
    }

    public boolean isGameSdk() {
        return !mIsAccountApp && TextUtils.equals("sdk_type_game", mGameSdkType);
    }

    /**
     * True for every non-account host, even when neither isAppSdk nor isGameSdk holds.
     */
    public boolean isSdk() {
        return !mIsAccountApp;
    }

    public boolean isUseProduction() {
        return mIsUseProduction;
    }

    /**
     * Each call replaces the reference; passing null makes getGameHostAct return null.
     */
    public void setGameHostAct(Activity activity) {
        mGameHostWeakReference = new WeakReference<>(activity);
    }
}
