package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer screen (the legacy path) and builds the
 * parameters of the session installer.
 */
public class ApkInstaller {
    public static final String FILE_PROVIDER_AUTHORITY = "com.zenlalio.android.coolmart.fileprovider";

    public static void installLegacy(Context context, String apkPath, String bdMeta, String appSource) {
        File apkFile = new File(apkPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.getPackageName());
        intent.putExtra("bdMeta", bdMeta);
        intent.putExtra("appSource", appSource);
        context.startActivity(intent);
    }

    public static InstallParams createInstallParams(Context context, String apkPath) {
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return new InstallParams(apkPath, archive == null ? null : archive.packageName, new File(apkPath).length());
    }
}
