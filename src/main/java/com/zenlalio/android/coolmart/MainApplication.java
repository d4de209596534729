/*
 * Serves as the application delegate inside the Tinker entry class: multidex and patching are set
 * up when the base context attaches, and the rest in onCreate. Every process stores static
 * references to itself and the Application. Only the main process, whose /proc cmdline name equals
 * the package name, installs the crash handler, cleans the download table, builds the OkHttp
 * client and schedules the background job. Open BaseActivity instances are tracked in insertion
 * order with the last as the top one, beside a boot and foreground flag that the first activity
 * needing boot sets and exit clears.
 */
package com.zenlalio.android.coolmart;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.zenlalio.android.coolmart.common.log.LogService;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.interceptor.AppTagInterceptor;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.d.PackageInfo2;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadService;
import com.zenlalio.android.coolmart.manage.UpdateSettings;
import com.zenlalio.android.coolmart.share.ShareHelper;
import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;
import com.zenlalio.android.coolmart.statis.StatisSender;
import com.zenlalio.android.coolmart.tinker.TinkerManager;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.CrashLogger;
import com.zenlalio.android.coolmart.utils.MainThreadUtils;
import com.zenlalio.android.coolmart.utils.PackageListUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.job.JobSchedulerHelper;
import com.zenlalio.appdata.AppDataAgent;
import com.zenlalio.appdata.object.CrashEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * <Application Class>
 * 
 */
public class MainApplication extends DefaultApplicationLike implements Thread.UncaughtExceptionHandler {
    /**
     * Set in init before the process check, so it is non-null in every process once onCreate has
     * run; the static post helpers dereference it and would throw before then.
     */
    private static MainApplication sInstance;

    /**
     * The real Application object, since this delegate is not itself an Application; null until
     * init runs.
     */
    private static Application mApplication;

    /**
     * Static so isOnForeground needs no instance; it stays true from the first booting addActivity
     * until exit and does not follow per-activity visibility.
     */
    private static boolean sOnForeground = false;

    /**
     * Guards onBoot so only the first needBoot call after start, or after exit, marks a boot.
     */
    private boolean mHasBooted = false;

    private HashMap<String, Integer> redMap = new HashMap<String, Integer>();

    public float mProgress = 0;
    /**
     * Plain ints read and written only through their getters and setters, with no synchronization.
     */
    private int downloading_count = 0;
    private int downloaded_count = 0;

    /**
     * Forwards every Tinker argument unchanged to DefaultApplicationLike.
     */
    public MainApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Runs before onCreate. MultiDex.install comes first so classes in secondary dex files can
     * load during the Tinker setup that follows, and the ApplicationLike is handed to
     * TinkerManager before its init and install calls.
     */
    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        TinkerManager.setApplicationLike(this);
        TinkerManager.init();
        TinkerManager.setEnabled(true);
        TinkerManager.install(this);
        com.tencent.tinker.lib.tinker.Tinker.with(getApplication());
    }

    /**
     * Delegates to the wrapped Application, because this class only receives lifecycle calls from
     * it.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Each call is synchronized, but a size check followed by get is not atomic, which is why
     * getActivity guards with a try-catch.
     */
    private List<BaseActivity> mActivities = Collections.synchronizedList(new LinkedList<BaseActivity>());

    /**
     * The getters below hand out these live maps, not copies; map is a plain HashMap while conMap
     * tolerates concurrent access, and the setters replace the references outright.
     */
    private HashMap<String, PackageInfo2> map = new HashMap<String, PackageInfo2>();

    private ConcurrentHashMap<String, String> conMap = new ConcurrentHashMap<String, String>();

    public void setUpdateUi(boolean isNeedUpdate) {
        this.updateUi.set(isNeedUpdate);
    }

    public boolean getUpdateUi() {
        return updateUi.get();
    }

    /**
     * Declared after its accessors but still initialized during construction, before any method
     * can run; AtomicBoolean lets any thread set and read it without locks.
     */
    private AtomicBoolean updateUi = new AtomicBoolean(false);

    /**
     * init runs first because it sets the static instance and preferences; initSharedConfigure
     * then runs in every process, not just the main one.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        init();

        initSharedConfigure();

    }

    /**
     * 初始化分享配置
     */
    private void initSharedConfigure() {

        // 设置分享风格
        LinkedHashMap<SHARE_MEDIA, Integer> styleMap = new LinkedHashMap<>();
        // LinkedHashMap keeps this insertion order, WEICHAT, WEICHATCIRCLE, QQ, QQZONE, for
        // anything that iterates the icon map.
        styleMap.put(SHARE_MEDIA.WEICHAT, R.drawable.share_weixin);
        styleMap.put(SHARE_MEDIA.WEICHATCIRCLE, R.drawable.share_momment);
        styleMap.put(SHARE_MEDIA.QQ, R.drawable.share_qq);
        styleMap.put(SHARE_MEDIA.QQZONE, R.drawable.share_qzeon);

        // The share title comes from the app_name string resource, and the platforms are added in
        // the same order as the icon map.
        ShareHelper.getConfig().setTitle(getApplication().getResources().getString(R.string.app_name)).// 标题
                addMedia(SHARE_MEDIA.WEICHAT, SHARE_MEDIA.WEICHATCIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QQZONE).// 设置分享平台
                setMediaIcons(styleMap).// 自定义的风格
                setQqAppId("YOUR_QQ_APP_ID").// QQ分享
                setWechatAppId("YOUR_WECHAT_APP_ID").setIconRes(R.drawable.ic_launcher);// 微信
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline for this process. The file separates arguments
     * with NUL characters, and trim strips those because it removes every leading and trailing
     * char at or below U+0020, so "pkg:remote" followed by a NUL becomes "pkg:remote". Any failure
     * is printed and yields null, and the reader is closed in finally on every path.
     */
    public static String getProcessName() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * init
     */
    private void init() {
        // Read first so the main-process check below can use it; the instance and preference setup
        // that follows runs in every process.
        String processName = getProcessName();
        mApplication = getApplication();
        // 设置当前app实例
        setInstance(this);

        // 偏好设置初始化
        PrefUtils.init(getApplication());

        // A secondary process such as pkg:remote, or a null name when /proc cannot be read, skips
        // all of the setup below.
        if (!TextUtils.isEmpty(processName) && processName.equals(getApplication().getPackageName())) {
            // 注册异常处理捕获监听
            Thread.setDefaultUncaughtExceptionHandler(this);
            // 酷市场相关初始化
            CoolmartInitializer.init(getApplication());

            // Deferred through MainThreadUtils rather than run inline; inside, resetDownloadDB
            // runs before DownloadDbManager is initialised.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    resetDownloadDB();

                    DownloadDbManager.getInstance().init(getApplication());
                    // On API 22 and below, an empty package list forces internal_install on;
                    // otherwise internal_install is cleared only when internal_install_user_set is
                    // false.
                    if (Build.VERSION.SDK_INT <= 22) {
                        if (PackageListUtils.getList().size() <= 0) {
                            PrefUtils.putBoolean("internal_install", true);
                        } else {
                            if (!PrefUtils.getBoolean("internal_install_user_set", false))
                                PrefUtils.putBoolean("internal_install", false);
                        }
                    }
                }
            });

            // 在application中初始化okhttputils
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).//
                    addInterceptor(new AppTagInterceptor("coolmart")).hostnameVerifier(new HostnameVerifier() {

                        // Delegates to the platform default hostname verifier, so this client
                        // checks hostnames the same way HttpsURLConnection does.
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    }).build();

            // Called to hand the client to RequestManager; the returned instance is not kept here.
            RequestManager.getInstance(client);

            scheduleJob(getApplication());

            // 记录软件运行日志
            if (PrefUtils.getBoolean("enable_record_log", false)) {
                startLogRecord();
            }

        }
    }

    /**
     * 
     * 开启记录日志
     */
    private void startLogRecord() {
        Intent intent = new Intent(getApplication(), LogService.class);
        getApplication().startService(intent);
    }

    /**
     * Schedules the background job on SDK version 24 and above.
     */
    public static void scheduleJob(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                JobSchedulerHelper jobSchedulerHelper = JobSchedulerHelper.getInstance();
                jobSchedulerHelper.schedule(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes two deletes on the download provider: first rows with status 200 and total_bytes under
     * 4096, then rows with status at most 200 and flag 1. For example, a row with status 200 and
     * 1000 bytes goes in the first pass, one with status 190 and flag 1 goes in the second, and
     * one with status 200, flag 0 and 10000 bytes stays. DownloadService starts only after both
     * deletes succeed; any exception skips the start and is printed.
     */
    private void resetDownloadDB() {
        try {
            getApplication().getContentResolver().delete(DownloadContract.CONTENT_URI, "status=? AND total_bytes<?", new String[] {
                    "200", "4096"
            });
            getApplication().getContentResolver().delete(DownloadContract.CONTENT_URI, "status<=? AND flag=?", new String[] {
                    "200", "1"
            });
            getApplication().startService(new Intent(getApplication().getApplicationContext(), DownloadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInstance(MainApplication application) {
        sInstance = application;
    }

    public static MainApplication getInstance() {
        return sInstance;
    }

    public static Application getCoolmartApplication() {
        return mApplication;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only level 20 triggers the statistics event; other levels just reach the superclass.
        if (level == 20) {
            try {
                // getTopActivity returns null when no activity is tracked, and that null is passed
                // on; any exception here is swallowed.
                if (!UpdateSettings.isExpensesRemind(getApplication())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Quittype", "60");
                    StatisSender.sendEvent(getTopActivity(), 30, "home", map);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable does nothing, so the handler simply returns.
        if (null != ex) {
            // 虽然crash了，但是任然打印下来
            ex.printStackTrace();
            // log捕获错误信息
            if (ResourceUtils.DEBUG) {
                CrashLogger.log(ex);
            }
            // 包装一下error
            Exception err = new Exception(ex);
            // 上传crash到appdata 模块
            CrashEvent CrashEvent = new CrashEvent(getApplication(), err);
            CrashEvent.setCrashTime(System.currentTimeMillis());
            AppDataAgent.onEvent(getApplication(), CrashEvent);

            // 起一个线程弹出toast提示语
            new Thread() {
                @Override
                public void run() {
                    if (null != sInstance) {
                        Looper.prepare(); // 初始化Looper
                        showExceptionToast(); // 显示Toast
                        Looper.loop();
                    }
                };
            }.start();

            try {
                // The two-second pause gives the toast thread time to show its message before
                // activities are finished and the process is killed.
                Thread.sleep(2000);// 阻塞2s
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            exit(); // 关闭Activity stack
            // Kills this process outright, so nothing after the handler runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * These static helpers use the handler of sInstance, so they need onCreate to have run first.
     */
    public static void post(Runnable runnable) {
        sInstance.mMainHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delay) {
        sInstance.mMainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable r) {
        sInstance.mMainHandler.removeCallbacks(r);
    }

    /**
     * Created during construction, so it binds to the Looper of the constructing thread. Runnables
     * sent through post carry their own callback, which Handler runs directly, so this callback
     * only sees plain messages whose obj is a Runnable. It forwards those to MainThreadUtils and
     * returns false so the Handler's own handleMessage still runs.
     */
    public Handler mMainHandler = new Handler(new Handler.Callback() {

        // 要执行的在这里
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) {
                MainThreadUtils.post((Runnable) msg.obj);
            }
            return false;
        }
    });

    /*
     * 显示程序异常提示
     */
    private void showExceptionToast() {
        // Exceptions from creating or showing the toast are printed, so the crash path still goes
        // on to the kill.
        try {
            Toast toastMainWindow = Toast.makeText(getApplication(), R.string.exception_toast, Toast.LENGTH_SHORT);
            toastMainWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Add an activity that will be managed. The first call that needs boot
     * marks the app as booted and in the foreground.
     * 
     * @param activity
     * @param needBoot
     */
    public void addActivity(BaseActivity activity, boolean needBoot) {
        // The boot check runs before the add; the same activity added twice appears twice, since
        // the list does not reject duplicates.
        onBoot(needBoot);

        mActivities.add(activity);
    }

    /**
     * Remove an activity from the managed list.
     * 
     * @param activity
     */
    public void removeActivity(BaseActivity activity) {
        // Removes the first equal element; an activity that is not in the list leaves it
        // unchanged.
        mActivities.remove(activity);
    }

    /**
     * Get an activity at the selected position.
     * 
     * @param position
     * @return Activity
     */
    public BaseActivity getActivity(int position) {
        // Returns null for an empty list or a position outside 0 to size-1; with three activities,
        // position 2 gives the last and 3 gives null. The catch covers another thread shrinking
        // the list between the check and the get.
        BaseActivity activity = null;
        try {
            if (!mActivities.isEmpty() && position <= mActivities.size() - 1 && position >= 0) {
                activity = mActivities.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activity;
    }

    /**
     * Get current activity.
     * 
     * @return BaseActivity
     */
    public BaseActivity getTopActivity() {
        // The most recently added activity is the top; an empty list asks for position -1, which
        // yields null.
        return getActivity(mActivities.size() - 1);
    }

    public int getSize() {
        return mActivities.size();
    }

    /**
     * When activity add, call this.
     * 
     * @param needBoot Activity that require boot
     */
    public void onBoot(boolean needBoot) {
        // Only the first call with needBoot true marks the boot and foreground; later calls do
        // nothing until exit resets mHasBooted.
        if (isBoot(needBoot)) {
            mHasBooted = true;
            setOnForeground(true);
        }
    }

    private boolean isBoot(boolean needBoot) {
        if (!mHasBooted && needBoot) {
            return true;
        }
        return false;
    }

    private void setOnForeground(boolean onForeground) {
        sOnForeground = onForeground;
    }

    public static boolean isOnForeground() {
        return sOnForeground;
    }

    public HashMap<String, PackageInfo2> getMap() {
        return map;
    }

    public void setMap(HashMap<String, PackageInfo2> map) {
        this.map = map;
    }

    public ConcurrentHashMap<String, String> getConMap() {
        return conMap;
    }

    public void setConMap(ConcurrentHashMap<String, String> conMap) {
        this.conMap = conMap;
    }

    /**
     * Clears the boot and foreground flags so the next booting addActivity starts over. It then
     * finishes each activity in a snapshot copy, so removeActivity calls made while finishing do
     * not alter the list being iterated. Failures are swallowed, and the tracked list itself is
     * not cleared here.
     */
    public void exit() {
        mHasBooted = false;
        setOnForeground(false);

        List<BaseActivity> list = new LinkedList<BaseActivity>();
        list.addAll(mActivities);

        try {
            for (BaseActivity activity : list) {
                if (activity != null) {
                    activity.finish();
                }
            }
            System.out.println("zhengchan2");
        } catch (Exception e) {
        }

    }

    public int getDownloading_count() {
        return downloading_count;
    }

    public void setDownloading_count(int downloading_count) {
        this.downloading_count = downloading_count;
    }

    public int getDownloaded_count() {
        return downloaded_count;
    }

    public void setDownloaded_count(int downloaded_count) {
        this.downloaded_count = downloaded_count;
    }

    /**
     * Returns the live HashMap, not a copy, so callers share and change it directly.
     */
    public HashMap<String, Integer> getRedPointMap() {
        return redMap;
    }
}
