/*
 * Installs an APK file by calling the PackageManager's installPackage method through reflection,
 * and reports the outcome through an observer. Both install methods build the same flags. They use
 * replace-existing when the system already knows the package, and add an external-location bit
 * when PackageUtils says the package should not go to internal storage. The observer posts the
 * result code to the caller's Handler and also forwards it to DownloadCallbackProxy. A true return
 * only means the call went out; the install result arrives later through the observer.
 */
package com.zenlalio.android.coolmart.utils.install;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.downloads.DownloadCallbackProxy;

import java.io.File;
import java.lang.reflect.Method;

public class PackageInstaller {
    private String TAG = PackageInstaller.class.getSimpleName();

    private static PackageInstaller instance = null;

    private PackageInstaller() {

    }

    /**
     * Creates the one shared instance lazily under the class lock; the context argument is not
     * used.
     */
    public static PackageInstaller getInstance(Context context) {
        synchronized (PackageInstaller.class) {
            if (instance == null) {
                instance = new PackageInstaller();
            }
        }
        return instance;
    }

    /**
     * Looks up installPackage with getDeclaredMethod, which sees only methods declared on the
     * runtime PackageManager subclass itself. setAccessible lets it call them even when they are
     * not public. The installer package name is passed as null.
     */
    public boolean installPackageReflect(Context context, File apkFile,
            String pkgName, Handler callback) {

        if (!apkFile.exists()) {
            Logger2.w("file is not exists :" + apkFile.getAbsolutePath());
            return false;
        }

        PackageManager pm = context.getPackageManager();
        int installFlags = PackageManager.INSTALL_REPLACE_EXISTING;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data,
            // so those still get the replace flag. A package unknown to the system gets flags 0.
            PackageInfo pi = pm.getPackageInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pi == null) {
                installFlags = 0;
            }
        } catch (NameNotFoundException e) {
            installFlags = 0;
        }
        if (!PackageUtils.shouldInstallInternal(context, pkgName)) {
            installFlags |= 0x00000008; // PackageManager.INSTALL_EXTERNAL, gone from the SDK
        }
        InstallObserver observer = new InstallObserver(callback);
        boolean ok = false;
        Class<?> pmClz = pm.getClass();
        try {
            java.lang.reflect.Method m = pmClz
                    .getDeclaredMethod(
                            "installPackage", //
                            new Class[] { Uri.class, //
                                    IPackageInstallObserver.class, //
                                    int.class, //
                                    String.class //
                            });
            m.setAccessible(true);
            m.invoke(pm, Uri.fromFile(apkFile), observer, installFlags, null);
            ok = true;
        } catch (Exception e) {
            // When the reflective call fails, the observer is still invoked with return code 0, so
            // the Handler and DownloadCallbackProxy hear of the attempt while this method returns
            // false.
            observer.packageInstalled(pkgName, 0);
        }

        return ok;
    }

    public boolean installPackage(Context context, File apkFile,
            String pkgName, Handler callback) {
        boolean ok = false;
        Logger2.e("[CSM] synchronized: installPackage " + pkgName);

        if (!apkFile.exists()) {
            Logger2.w("file is not exists :" + apkFile.getAbsolutePath());
            return false;
        }

        PackageManager pm = context.getPackageManager();
        int installFlags = PackageManager.INSTALL_REPLACE_EXISTING;
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pi == null) {
                installFlags = 0;
            }
        } catch (NameNotFoundException e) {
            installFlags = 0;
        }

        if (!PackageUtils.shouldInstallInternal(context, pkgName)) {
            installFlags |= 0x00000008; // PackageManager.INSTALL_EXTERNAL, gone from the SDK
        }
        InstallObserver observer = new InstallObserver(callback);
        try {
            Uri uri = Uri.fromFile(apkFile);
            // getMethod finds only public methods, but it includes inherited ones. Here pkgName is
            // passed as the installer package name, and any Throwable is caught, not only
            // Exception.
            Method method = pm.getClass().getMethod("installPackage",
                    new Class[] { Uri.class, IPackageInstallObserver.class, //
                            int.class, String.class });
            method.invoke(pm, uri, observer, installFlags, pkgName);
            ok = true;
        } catch (Throwable e) {
            observer.packageInstalled(pkgName, 0);
        }
        return ok;
    }

    private class InstallObserver extends IPackageInstallObserver.Stub {
        private Handler mHandler;

        public InstallObserver(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void packageInstalled(String name, int returnCode) {
            Logger2.w("[CSM]Test: packageInstalled " + name + " " + returnCode);
            // The Handler given to the install methods must be non-null. Each result becomes a
            // message with what 1, arg1 holding the return code and obj holding the package name.
            Message msg = mHandler.obtainMessage(1);
            msg.arg1 = returnCode;
            msg.obj = name;
            mHandler.sendMessage(msg);
            DownloadCallbackProxy.getInstance().packageInstalled(name,
                    returnCode);
        }
    }

}
