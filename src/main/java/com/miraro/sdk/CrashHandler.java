/*
 * Records uncaught exceptions to crash log files and then ends the process. init keeps the context
 * and the previous default handler, then makes this singleton the default handler, so it must run
 * before any crash can be logged. On a crash, the package version and Build details gathered into
 * a shared map are written to a timestamped file together with the full stack trace chain. The
 * thread then waits three seconds and kills the process. The map lives as long as the singleton,
 * so a repeated key overwrites its earlier value.
 */
package com.miraro.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> deviceInfo = new HashMap<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable; if no previous handler exists
        // either, control falls through to the sleep and kill below.
        if (!handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }
        try {
            // Pauses three seconds before killing the process; an interrupt just ends the wait
            // early.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(this.mContext);
        saveCrashLog(ex);
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Flag 1 is PackageManager.GET_ACTIVITIES; an unknown package leaves the version keys
            // unset.
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 1);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = String.valueOf(packageInfo.versionCode);
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads each declared field of Build by reflection; a field that throws, is not static or
        // holds null is skipped by the per-field catch, so one bad field does not stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", String.valueOf(field.getName()) + " : " + field.get(null));
            } catch (Exception e) {
            }
        }
    }

    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(String.valueOf(key) + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(pw);
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);
        String tmpStr = null;
        try {
            long timestamp = System.currentTimeMillis();
            // The name joins formatted local time and raw milliseconds, as
            // crash-yyyy-MM-dd-HH-mm-ss-<millis>.log, so two crashes in the same second still get
            // different names.
            String fileName = "crash-" + this.dateFormat.format(new Date()) + "-" + timestamp + ".log";
            // Writes only when external storage is mounted or the app runs as the system uid;
            // otherwise no file is created.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || this.mContext.getApplicationInfo().uid == Process.SYSTEM_UID) {
                String crashPathDir = getCrashDir(this.mContext);
                if (!TextUtils.isEmpty(crashPathDir)) {
                    File dir = new File(crashPathDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(String.valueOf(crashPathDir) + fileName);
                    fos.write(sb.toString().getBytes());
                    fos.close();
                }
            }
            // The name is returned whenever no exception occurs, even if the write was skipped;
            // any I/O failure yields null instead.
            tmpStr = fileName;
        } catch (Exception e) {
        }
        return tmpStr;
    }

    private String getCrashDir(Context _ctx) {
        String _targetDir = "";
        boolean isSystemApp = _ctx.getApplicationInfo().uid == Process.SYSTEM_UID;
        if (isSystemApp) {
            _targetDir = String.valueOf(_ctx.getApplicationInfo().dataDir) + "/.coolpush/";
        } else {
            String dataDir = "/Android/data/" + _ctx.getPackageName() + "/.coolpush/";
            // Example: package com.x with mounted storage gives <external
            // root>/Android/data/com.x/.coolpush/, always ending in a slash so the file name can
            // be appended directly.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                _targetDir = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + dataDir;
            } else if (Build.VERSION.SDK_INT >= 8 && Build.BRAND.equalsIgnoreCase("Coolpad")) {
                File _dir = new File(String.valueOf(File.separator) + "udisk");
                if (!_dir.exists() && !_dir.mkdirs()) {
                    _targetDir = "";
                } else {
                    _targetDir = String.valueOf(File.separator) + "udisk" + dataDir;
                }
            }
        }
        // An empty result makes saveCrashLog skip writing.
        return _targetDir;
    }
}
