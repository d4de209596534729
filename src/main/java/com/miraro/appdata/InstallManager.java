package com.miraro.appdata;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import com.zenlalio.android.coolmart.download.DownloadDbManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an APK through a session of the system's PackageInstaller. The system asks the user to
 * confirm (STATUS_PENDING_USER_ACTION), which starts its confirm screen; the package-added
 * broadcast then reaches AppScanManager.
 */
public class InstallManager {
    private static final String TAG = "InstallManager";
    public static final String ACTION_INSTALL_RESULT = "com.zenlalio.android.coolmart.action.INSTALL_RESULT";
    private static final InstallManager INSTANCE = new InstallManager();
    /** The application the result receiver is registered with. */
    private Context receiverContext;

    public static InstallManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return DownloadDbManager.getInstance().getContext();
    }

    /**
     * @return true when the session was committed, false when the file could not be handed over
     */
    public boolean install(File apkFile, InstallParams params) {
        Context context = context();
        if (context == null || !apkFile.exists()) {
            return false;
        }
        registerResultReceiver(context);
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        if (params.getPackageName() != null) {
            sessionParams.setAppPackageName(params.getPackageName());
        }
        sessionParams.setSize(apkFile.length());
        int sessionId = -1;
        try {
            sessionId = installer.createSession(sessionParams);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apkFile); OutputStream out = session.openWrite("base.apk", 0, apkFile.length())) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                Intent result = new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName());
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= 31) {
                    flags |= PendingIntent.FLAG_MUTABLE;
                }
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, result, flags);
                session.commit(pendingIntent.getIntentSender());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "install " + apkFile + " failed", e);
            if (sessionId != -1) {
                try {
                    installer.abandonSession(sessionId);
                } catch (RuntimeException ignored) {
                }
            }
            return false;
        }
    }

    private synchronized void registerResultReceiver(Context context) {
        if (receiverContext == context) {
            return;
        }
        receiverContext = context;
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_RESULT);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(confirm);
                    }
                } else if (status != PackageInstaller.STATUS_SUCCESS) {
                    Log.w(TAG, "install failed: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
