package com.zenlalio.android.coolmart.common.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录软件运行日志：服务运行期间，Logger2 输出的每一行都追加到 files/log/coolmart_yyyyMMdd.log。
 */
public class LogService extends Service {
    private static Writer sWriter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (LogService.class) {
            if (sWriter == null) {
                File dir = new File(getFilesDir(), "log");
                dir.mkdirs();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                try {
                    sWriter = new FileWriter(new File(dir, "coolmart_" + day + ".log"), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (LogService.class) {
            if (sWriter != null) {
                try {
                    sWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sWriter = null;
            }
        }
    }

    static void record(String tag, String msg) {
        synchronized (LogService.class) {
            if (sWriter == null) {
                return;
            }
            try {
                String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                sWriter.write(time + " " + tag + ": " + msg + "\n");
                sWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
