/*
 * Installs APKs silently by building a "pm install" shell command and turning its output into an
 * integer status: 1 for success, a negative code otherwise. Whether a package goes to internal or
 * external storage is decided by shouldInstallInternal. It keeps the current location for packages
 * in InstallWhitelist and otherwise follows the "internal_install" preference. installSilent adds
 * the device-wide location setting, read by running "pm get-install-location", before
 * runSilentInstall runs the command. Helpers also check for system apps, installed packages and
 * how an APK file's version compares with the installed one.
 */
package com.zenlalio.android.coolmart.utils.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.statis.StatisReporter;

import java.io.File;

public class PackageUtils {
    /**
     * @return 1 on success, a negative error code otherwise
     */
    public static int installSilent(Context context, String apkPath, String packageName) {
        // The location flag comes from the device-wide setting. For example, internal-only on an
        // internal install gives "pm install -r  -r -f '/x/a.apk'".
        // A device flag that contradicts the per-package choice made in runSilentInstall is dropped.
        String location = getInstallLocationParams();
        // For example, with internal false and a device setting of "-s", nothing is dropped, and
        // the command becomes "pm install -r -s  -r -s '/x/a.apk'".
        boolean internal = shouldInstallInternal(context, packageName);
        if (internal ? "-s".equals(location) : "-f".equals(location)) {
            location = "";
        }
        String command = " -r " + location;
        return runSilentInstall(context, apkPath, command, packageName);
    }

    public static boolean shouldInstallInternal(Context mContext, String packageName) {
        InstallWhitelist whitelist = InstallWhitelist.getInstance();
        // A whitelisted package stays where it is now. If it is not installed,
        // isInstalledOnExternal falls back to the inverted preference, so the result is the
        // preference itself: with "internal_install" false, isInstalledOnExternal returns true and
        // this returns false.
        if (whitelist.contains(packageName)) {
            return !PackageUtils.isInstalledOnExternal(mContext, packageName);
        } else {
            return PrefUtils.getBoolean("internal_install", true);
        }

    }

    public static boolean isInstalledOnExternal(Context context, String packageName) {
        boolean res = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(
                    packageName, 0);
            if (info != null) {
                // Uses the installed app's FLAG_EXTERNAL_STORAGE bit when the package is found.
                res = (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
            } else {
                res = !PrefUtils.getBoolean("internal_install", true);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            // For a package not found, the answer follows the "internal_install" preference
            // (default true), so it reports external only when that preference is false.
            res = !PrefUtils.getBoolean("internal_install", true);
        }
        return res;
    }

    public static int runSilentInstall(Context context, String apkPath, String installParams, String packageName)
    {
        int status;

        // An empty path and an empty or missing file both give -3, the same code as an
        // INSTALL_FAILED_INVALID_URI message.
        if (apkPath == null || apkPath.length() == 0) {
            return -3;
        }
     
        File file = new File(apkPath);
        // length() is 0 for a file that does not exist, so the first test already rejects missing
        // files.
        if (file.length() <= 0 || !file.exists() || !file.isFile()) {  
            return -3;
        }
        
        String pm_install = "";
        if (shouldInstallInternal(context, packageName)) {
            pm_install = "";
        } else {
            // "-s " asks pm for external storage; the trailing space separates it from the
            // parameters appended next.
            pm_install = "-s ";
        }
        
        pm_install += (installParams == null ? "" : installParams);
        StringBuilder command = new StringBuilder().append("pm install -r ")
                .append(pm_install)
                .append(" ")
                .append(quoteShellArgument(apkPath));
        // The second argument is true only when this app is not a system app. The success and
        // error text of the run are read below.
        ShellUtils.CommandResult commandResult = ShellUtils.execute(command.toString(), !isSystemApplication(context), true);
        String info = "installSilent successMsg:" + commandResult.successMsg + ", ErrorMsg:" + commandResult.errorMsg;
        Logger2.e("PackageUtils" + info);
        // Success is judged only by the word "Success" or "success" in standard output, not by the
        // exit code.
        if (commandResult.successMsg != null
                && (commandResult.successMsg.contains("Success") || commandResult.successMsg.contains("success"))) {
            status = 1;
        } else {
            Logger2.w(apkPath + "installSilent successMsg:" + commandResult.successMsg + ", ErrorMsg:" + commandResult.errorMsg);
            if (commandResult.errorMsg == null) {
                // With no error text there is nothing to classify or report, so the catch-all code
                // is returned.
                status = -1000000;
            } 
            else {
                // Every failure with error text is reported before it is classified, including
                // failures that get the catch-all code.
                StatisReporter.reportInstallError(context, apkPath, packageName, "silent", commandResult.errorMsg);
                
                // The checks are substring tests taken in order, so the first listed failure name
                // found in the text decides the code. For example, text containing
                // INSTALL_FAILED_OLDER_SDK gives -12. Text that matches no name falls through to
                // -1000000.
                if (commandResult.errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS")) {  
                    status = -1;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_APK")) {
                    status = -2;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_URI")) {
                    status = -3;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                    status = -4;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
                    status = -5;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_NO_SHARED_USER")) {
                    status = -6;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
                    status = -7;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
                    status = -8;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
                    status = -9;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
                    status = -10;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_DEXOPT")) {
                    status = -11;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_OLDER_SDK")) {
                    status = -12;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
                    status = -13;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_NEWER_SDK")) {
                    status = -14;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_TEST_ONLY")) {
                    status = -15;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
                    status = -16;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_FEATURE")) {
                    status = -17;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
                    status = -18;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
                    status = -19;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
                    status = -20;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
                    status = -21;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
                    status = -22;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
                    status = -23;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_UID_CHANGED")) {
                    status = -24;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
                    status = -100;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")) {
                    status = -101;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
                    status = -102;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES")) {
                    status = -103;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")) {
                    status = -104;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")) {
                    status = -105;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")) {
                    status = -106;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")) {
                    status = -107;
                } 
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
                    status = -108;
                }
                else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")) {
                    status = -109;
                }
                else if (commandResult.errorMsg.contains("INSTALL_FAILED_INTERNAL_ERROR")){
                    status = -110;
                } 
                else {
                    status = -1000000;
                }
            }
        }
        return status;
    }

    private static String quoteShellArgument(String argument) {
        // Closes the quote, adds an escaped quote and reopens it for each embedded quote, so
        // /a/it's.apk becomes '/a/it'\''s.apk'.
        return "'" + argument.replace("'", "'\\''") + "'";
    }

    public static boolean isSystemApplication(Context context) {
        if (context == null) {
            return false;
        }
    
        // Checks this app's own package. A null context gives false.
        return isSystemApplication(context, context.getPackageName());
    }


    public static boolean isSystemApplication(Context context, String packageName) {
        
        if (context == null) {
            return false;
        }
        
        return isSystemApplication(context.getPackageManager(), packageName);
    }


    public static boolean isSystemApplication(PackageManager packageManager, String packageName) {
        
        if (packageManager == null || packageName == null || packageName .length() == 0) {
            return false;
        }
        
        try {
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            // An app counts as system when it is preinstalled (FLAG_SYSTEM) or is an updated
            // version of a preinstalled app (FLAG_UPDATED_SYSTEM_APP). An unknown package, empty
            // name or null manager gives false.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            else if(app != null && (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){
                return true;
            }
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static int getInstallLocation()
    {
        // LD_LIBRARY_PATH is set for the pm process so it loads libraries from the system and
        // vendor directories.
        String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm get-install-location";
        ShellUtils.CommandResult commandResult = ShellUtils.execute(command, false, true);
        if (commandResult.result == 0 && commandResult.successMsg != null && commandResult.successMsg.length() > 0) {
            try {
                // Only the first character of the output is parsed, so output beginning with "2"
                // maps to prefer-external. Digits other than 0, 1 or 2, a non-digit, a failed
                // command or empty output all end at INSTALL_LOCATION_AUTO.
                int loc = Integer.parseInt(commandResult.successMsg.substring(0, 1));
                switch (loc) {
                    case 0:             //auto
                        return 0;
                        
                    case 1:             //internal
                        return PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
                    case 2:             //sdcard
                        return PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e("PackageUtils", "pm get-install-location error");
            }
        }
        
        return PackageInfo.INSTALL_LOCATION_AUTO;
    }
    
    private static String getInstallLocationParams() {
        String param = "";
        int loc = PackageUtils.getInstallLocation();
        // Turns the device location into a pm flag: "-s" for prefer-external, "-f" for
        // internal-only, and an empty string for auto or any other value.
        switch(loc) {
            case PackageInfo.INSTALL_LOCATION_AUTO:
                param = "";
                break;
                
            case PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL:
                param = "-s";
                break;
                
            case PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY:
                param = "-f";                
                break;
        }
        return param;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        
        
        PackageInfo packageInfo = null;
        
        try {
            // Flags 0 finds only packages that are currently installed. Unlike PackageInstaller,
            // it does not count removed packages that kept their data. Not found is logged and
            // gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return packageInfo != null;
    }

    /**
     * 0 when the APK at apkPath can be installed over what is on the device, 1 when the same or a
     * newer version of packageName is already installed, -1 when the file is no APK of that package.
     */
    public static int checkApkState(Context context, String apkPath, String packageName) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo yields null when the file cannot be parsed as an APK. A mismatched
        // package name also gives -1, and packageName must be non-null for the equals call.
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        if (archive == null || !packageName.equals(archive.packageName)) {
            return -1;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, 0);
            // Equal versions count as already installed. For example, installed 5 and file 5 gives
            // 1, and file 6 gives 0. A package that is not installed gives 0.
            return installed.versionCode >= archive.versionCode ? 1 : 0;
        } catch (NameNotFoundException e) {
            return 0;
        }
    }
}
