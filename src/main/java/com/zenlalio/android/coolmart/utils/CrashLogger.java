package com.zenlalio.android.coolmart.utils;

import android.util.Log;

import com.zenlalio.android.coolmart.MainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试版本把崩溃堆栈写到 files/crash/crash_yyyyMMdd_HHmmss.log。
 */
public class CrashLogger {

    public static File log(Throwable throwable) {
        File dir = new File(MainApplication.getCoolmartApplication().getFilesDir(), "crash");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "crash_" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file, true));
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashLogger", "write crash log failed", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        return file;
    }
}
