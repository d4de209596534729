package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Install and uninstall helpers. They either hand off to the system installer screens or run pm
 * through ShellCommand and map its output to the codes below.
 */
public class PackageUtils {

    /**
     * Install return code: the package is successfully installed.
     */
    public static final int INSTALL_SUCCEEDED = 1;

    /**
     * Install return code: the package is already installed. This install can
     * just be considered successful.
     */
    public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;

    /**
     * Install return code: the package archive file is invalid.
     */
    public static final int INSTALL_FAILED_INVALID_APK = -2;

    /**
     * Install return code: the URI passed in is invalid.
     */
    public static final int INSTALL_FAILED_INVALID_URI = -3;

    /**
     * Install return code: the package manager service found that the device
     * didn't have enough storage space to install the app.
     */
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;

    /**
     * Install return code: a package is already installed with the same name.
     */
    public static final int INSTALL_FAILED_DUPLICATE_PACKAGE = -5;

    /**
     * Install return code: the requested shared user does not exist.
     */
    public static final int INSTALL_FAILED_NO_SHARED_USER = -6;

    /**
     * Install return code: a previously installed package of the same name has
     * a different signature than the new package (and the old package's data
     * was not removed).
     */
    public static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;

    /**
     * Install return code: the new package is requested a shared user which is
     * already installed on the device and does not have matching signature.
     */
    public static final int INSTALL_FAILED_SHARED_USER_INCOMPATIBLE = -8;

    /**
     * Install return code: the new package uses a shared library that is not
     * available.
     */
    public static final int INSTALL_FAILED_MISSING_SHARED_LIBRARY = -9;

    /**
     * Install return code: the existing package could not be deleted to be
     * replaced.
     */
    public static final int INSTALL_FAILED_REPLACE_COULDNT_DELETE = -10;

    /**
     * Install return code: the new package failed while optimizing and
     * validating its dex files, either because there was not enough storage or
     * the validation failed.
     */
    public static final int INSTALL_FAILED_DEXOPT = -11;

    /**
     * Install return code: the new package failed because the current SDK
     * version is older than that required by the package.
     */
    public static final int INSTALL_FAILED_OLDER_SDK = -12;

    /**
     * Install return code: the new package failed because it contains a content
     * provider with the same authority as a provider already installed in the
     * system.
     */
    public static final int INSTALL_FAILED_CONFLICTING_PROVIDER = -13;

    /**
     * Install return code: the new package failed because the current SDK
     * version is newer than that required by the package.
     */
    public static final int INSTALL_FAILED_NEWER_SDK = -14;

    /**
     * Install return code: the new package failed because it has specified that
     * it is a test-only package.
     */
    public static final int INSTALL_FAILED_TEST_ONLY = -15;

    /**
     * Install return code: the package being installed contains native code,
     * but none that is compatible with the the device's CPU_ABI.
     */
    public static final int INSTALL_FAILED_CPU_ABI_INCOMPATIBLE = -16;

    /**
     * Install return code: the new package uses a feature that is not available
     * on this device.
     */
    public static final int INSTALL_FAILED_MISSING_FEATURE = -17;

    /**
     * Install return code: a secure container mount point couldn't be accessed
     * on external media.
     */
    public static final int INSTALL_FAILED_CONTAINER_ERROR = -18;

    /**
     * Install return code: the new package couldn't be installed in the
     * specified install location.
     */
    public static final int INSTALL_FAILED_INVALID_INSTALL_LOCATION = -19;

    /**
     * Install return code: the new package couldn't be installed in the
     * specified install location because the media is not available.
     */
    public static final int INSTALL_FAILED_MEDIA_UNAVAILABLE = -20;

    /**
     * Install return code: the new package couldn't be installed because the
     * verification timed out.
     */
    public static final int INSTALL_FAILED_VERIFICATION_TIMEOUT = -21;

    /**
     * Install return code: the new package couldn't be installed because the
     * verification did not succeed.
     */
    public static final int INSTALL_FAILED_VERIFICATION_FAILURE = -22;

    /**
     * Install return code: the package changed from what the calling program
     * expected.
     */
    public static final int INSTALL_FAILED_PACKAGE_CHANGED = -23;

    /**
     * Install return code: the new package is assigned a different UID than it
     * previously held.
     */
    public static final int INSTALL_FAILED_UID_CHANGED = -24;

    /**
     * Install return code: if the parser was given a path that is not a file, or
     * does not end with the expected '.apk' extension.
     */
    public static final int INSTALL_PARSE_FAILED_NOT_APK = -100;

    /**
     * Install return code: if the parser was unable to retrieve the
     * AndroidManifest.xml file.
     */
    public static final int INSTALL_PARSE_FAILED_BAD_MANIFEST = -101;

    /**
     * Install return code: if the parser encountered an unexpected exception.
     */
    public static final int INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION = -102;

    /**
     * Install return code: if the parser did not find any certificates in the
     * .apk.
     */
    public static final int INSTALL_PARSE_FAILED_NO_CERTIFICATES = -103;

    /**
     * Install return code: if the parser found inconsistent certificates on the
     * files in the .apk.
     */
    public static final int INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES = -104;

    /**
     * Install return code: if the parser encountered a CertificateEncodingException
     * in one of the files in the .apk.
     */
    public static final int INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING = -105;

    /**
     * Install return code: if the parser encountered a bad or missing package name in
     * the manifest.
     */
    public static final int INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME = -106;

    /**
     * Install return code: if the parser encountered a bad shared user id name in the
     * manifest.
     */
    public static final int INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID = -107;

    /**
     * Install return code: if the parser encountered some structural problem in the manifest
     */
    public static final int INSTALL_PARSE_FAILED_MANIFEST_MALFORMED = -108;

    /**
     * Install return code: if the parser did not find any actionable tags (instrumentation or
     * </application>) in the manifest.
     */
    public static final int INSTALL_PARSE_FAILED_MANIFEST_EMPTY = -109;
    
    /**
     * Install return code: the system failed to install the package because of
     * system issues.
     */
    public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
    
    /**
     * Install return code: the system failed to install the package because
     * the user is restricted from installing apps.
     */
    public static final int INSTALL_FAILED_NOT_PERMITTED = -111;


    /**
     * Fail return code: when other exceptions happen.
     */
    public static final int INSTALL_FAILED_OTHER = -1000000;

    /**
     * Delete return code: the package is successfully deleted.
     */
    public static final int DELETE_SUCCEEDED = 1;

    /**
     * Deletion failed return code: the system failed to delete the package
     * for an unspecified reason.
     */
    public static final int DELETE_FAILED_INTERNAL_ERROR = -1;

    /**
     * Deletion failed return code: the system failed to delete the package
     * because a device policy manager is active.
     */
    public static final int DELETE_FAILED_DEVICE_POLICY_MANAGER = -2;

    /**
     * Deletion failed return code: the package name passed in is invalid.
     */
    public static final int DELETE_FAILED_INVALID_PACKAGE = -3;

    /**
     * Deletion failed return code: permission was denied.
     */
    public static final int DELETE_FAILED_PERMISSION_DENIED = -4;
    
    /**
     * Deletion failed return code: the operation is not permitted.
     */
    public static final int DELETE_FAILED_NOT_PERMITTED = -5;
        
    
    /**
     * Fail return code: when time is out
     */
    public static final int DELETE_FAILDED_TIMEOUT = -99999;


    /**
     * Cached result of the uninstall probe. It is null until the first silent uninstall and is
     * then reused for the life of the process.
     */
    private static Boolean uninstallCmdOk;
    
	private static Map installErrorNames = new HashMap();
	
	private static Map deleteErrorNames = new HashMap();

	static
	{
		initErrorNames();
	}
	/**
	 * Builds code-to-name maps from the public int constants by reflection. Names starting with
	 * INSTALL go to one map and names starting with DELETE to the other. Two maps are needed
	 * because the values overlap: INSTALL_SUCCEEDED and DELETE_SUCCEEDED are both 1. A new
	 * constant is picked up only if it is public and carries one of these prefixes.
	 */
	private static void initErrorNames() {
		Field[] fields = PackageUtils.class.getFields();
		for (Field field : fields) {
			String name = field.getName();
			try {
				// getInt(null) works because the constants are static. A field that cannot be read
				// as an int throws and is skipped.
				int key = field.getInt(null);
				if (name.startsWith("INSTALL")) {
					installErrorNames.put(key, name);
				} else if (name.startsWith("DELETE")) {
					deleteErrorNames.put(key, name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null for a code with no matching constant.
	 */
	public static String getInstallErrorName(int key) {
		return (String)installErrorNames.get(key);
	}
	
	public static String getDeleteErrorName(int key) {
		return (String)deleteErrorNames.get(key);
	}

    /**
     * 按安装包大小估算安装命令的超时时间（毫秒），每MB约30秒，最少30秒
     */
    public static long calcRequiredSpace(File apkFile) {
        // The factor is 30000 / 1048576, which is 30 seconds per MiB. A 10 MiB file (10485760
        // bytes) gives 300000 ms. Files under 1 MiB get the 30-second floor.
        long size = (long) (apkFile.length() * 0.0286102294921875D);
        if (size < (30 * 1000)) {
            size = (30 * 1000);
        }

        return size;
    }

    public static boolean installApk(Context context, String filePath) {
    	// Permissions are widened before the checks so that the installer, a separate process, can
    	// read a file under this app's private files directory.
    	chmodParents(context, filePath);
        File file = new File(filePath);
        // The file must exist, be a regular file and be non-empty.
        if (file == null || !file.exists() || !file.isFile() || file.length() <= 0) {
            return false;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns true once the installer screen is launched; it does not report whether the
        // install went through. NEW_TASK is required when starting an activity from a non-activity
        // context.
        context.startActivity(i);
        return true;
    }
    
    
    /**
	 * 将应用files目录下的安装包设为644，其上级目录（最多6层，直到包名目录）设为711，其他路径不处理
	 */
	private static void chmodParents(Context context, String localPath) {
		// Only paths under getFilesDir are touched. The loop stops at the directory named after
		// the package, or after 6 steps. Example: for <filesDir>/a/b.apk, b.apk is set to 644 and
		// a, files and the package directory are set to 711. Each chmod has a 500 ms timeout, and
		// failures are only logged.
		if (localPath != null && localPath.startsWith(context.getFilesDir().getAbsolutePath())) {
			try {
				File file = new File(localPath);
				ShellCommand.execute(new String[] { "chmod 644 " + shellQuote(file.getAbsolutePath()) }, 500L, false, true);
				
				for (int i = 0; i < 6 && !context.getPackageName().equals(file.getName()); i++) {
					ShellCommand.execute(new String[] { "chmod 711 " + shellQuote(file.getParent()) }, 500L, false, true);
					file = new File(file.getParent());
					XLog.v(PackageUtils.class.getSimpleName(), "packageName:"+file.getName());
				}
			} catch(Exception e) {
				XLog.e(PackageUtils.class.getSimpleName(), "", e);
			}
		}
	}

	/**
	 * 将参数用单引号包裹，作为shell命令中的单个参数
	 */
	private static String shellQuote(String arg) {
		// Example: a'b becomes 'a'\''b'. Inside single quotes the shell expands nothing, so spaces
		// and $ in paths stay literal.
		return "'" + arg.replace("'", "'\\''") + "'";
	}

    // 安装新版本的
    public static int installApkReplace(Context context, String filePath) {
    	// -r asks pm to replace an existing install and keep its data.
    	return installApkWithArgs(context, filePath, "-r");
    }

    public static int installApkWithArgs(Context context, String filePath, String args) {
        // An empty path, and a missing, empty or non-regular file, all report
        // INSTALL_FAILED_INVALID_URI.
        if (filePath == null || filePath.length() == 0) {
            return PackageUtils.INSTALL_FAILED_INVALID_URI;
        }
        chmodParents(context, filePath);
        File file = new File(filePath);
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
        	return PackageUtils.INSTALL_FAILED_INVALID_URI;
        }
        
        // LD_LIBRARY_PATH is set for the pm process only. A null args adds no flags. The path is
        // quoted because it passes through a shell.
        String cmd = "LD_LIBRARY_PATH=/vendor/lib*:/system/lib*" + " pm install " + (args == null ? "" : args) + " " + shellQuote(filePath);
        // The timeout scales with the APK size.
        long timeout = calcRequiredSpace(file);
        CommandResult result = ShellCommand.execute(new String[] { cmd }, timeout, ShellCommand.isRootRequired(), true);
        // Success is read from stdout, case-insensitively, before any error parsing.
        if (result.output != null && result.output.toLowerCase().contains("success")) {
            return PackageUtils.INSTALL_SUCCEEDED;
        }
        // The first substring match on stderr wins. A null stderr or no match leaves
        // INSTALL_FAILED_OTHER. The loose "not permitted" test comes last so that any named pm
        // code takes precedence.
        int error = PackageUtils.INSTALL_FAILED_OTHER;
        if (result.error == null) {
        } else if (result.error.contains("INSTALL_FAILED_ALREADY_EXISTS")) {
            error = PackageUtils.INSTALL_FAILED_ALREADY_EXISTS;
        } else if (result.error.contains("INSTALL_FAILED_INVALID_APK")) {
            error = PackageUtils.INSTALL_FAILED_INVALID_APK;
        } else if (result.error.contains("INSTALL_FAILED_INVALID_URI")) {
            error = PackageUtils.INSTALL_FAILED_INVALID_URI;
        } else if (result.error.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
            error = PackageUtils.INSTALL_FAILED_INSUFFICIENT_STORAGE;
        } else if (result.error.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
            error = PackageUtils.INSTALL_FAILED_DUPLICATE_PACKAGE;
        } else if (result.error.contains("INSTALL_FAILED_NO_SHARED_USER")) {
            error = PackageUtils.INSTALL_FAILED_NO_SHARED_USER;
        } else if (result.error.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
            error = PackageUtils.INSTALL_FAILED_UPDATE_INCOMPATIBLE;
        } else if (result.error.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
            error = PackageUtils.INSTALL_FAILED_SHARED_USER_INCOMPATIBLE;
        } else if (result.error.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
            error = PackageUtils.INSTALL_FAILED_MISSING_SHARED_LIBRARY;
        } else if (result.error.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
            error = PackageUtils.INSTALL_FAILED_REPLACE_COULDNT_DELETE;
        } else if (result.error.contains("INSTALL_FAILED_DEXOPT")) {
            error = PackageUtils.INSTALL_FAILED_DEXOPT;
        } else if (result.error.contains("INSTALL_FAILED_OLDER_SDK")) {
            error = PackageUtils.INSTALL_FAILED_OLDER_SDK;
        } else if (result.error.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
            error = PackageUtils.INSTALL_FAILED_CONFLICTING_PROVIDER;
        } else if (result.error.contains("INSTALL_FAILED_NEWER_SDK")) {
            error = PackageUtils.INSTALL_FAILED_NEWER_SDK;
        } else if (result.error.contains("INSTALL_FAILED_TEST_ONLY")) {
            error = PackageUtils.INSTALL_FAILED_TEST_ONLY;
        } else if (result.error.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
            error = PackageUtils.INSTALL_FAILED_CPU_ABI_INCOMPATIBLE;
        } else if (result.error.contains("INSTALL_FAILED_MISSING_FEATURE")) {
            error = PackageUtils.INSTALL_FAILED_MISSING_FEATURE;
        } else if (result.error.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
            error = PackageUtils.INSTALL_FAILED_CONTAINER_ERROR;
        } else if (result.error.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
            error = PackageUtils.INSTALL_FAILED_INVALID_INSTALL_LOCATION;
        } else if (result.error.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
            error = PackageUtils.INSTALL_FAILED_MEDIA_UNAVAILABLE;
        } else if (result.error.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
            error = PackageUtils.INSTALL_FAILED_VERIFICATION_TIMEOUT;
        } else if (result.error.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
            error = PackageUtils.INSTALL_FAILED_VERIFICATION_FAILURE;
        } else if (result.error.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
            error = PackageUtils.INSTALL_FAILED_PACKAGE_CHANGED;
        } else if (result.error.contains("INSTALL_FAILED_UID_CHANGED")){
            error = PackageUtils.INSTALL_FAILED_UID_CHANGED;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_NOT_APK;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_BAD_MANIFEST;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_NO_CERTIFICATES;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_MANIFEST_MALFORMED;
        } else if (result.error.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")) {
            error = PackageUtils.INSTALL_PARSE_FAILED_MANIFEST_EMPTY;
        } else if (result.error.contains("INSTALL_FAILED_INTERNAL_ERROR")) {
            error = PackageUtils.INSTALL_FAILED_INTERNAL_ERROR;
        } else if (result.error.contains("not permitted")) {
            error = PackageUtils.INSTALL_FAILED_NOT_PERMITTED;
        }
        
        return error;
    }

    /**
     * Launches the system uninstall screen. A true result means only that the screen was launched.
     */
    public static boolean startUninstallIntent(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse(new StringBuilder(32).append("package:").append(packageName).toString()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }
    
    
	/**
	 * The first call probes pm once, for up to 4 seconds, and caches the answer. If the probe
	 * failed, every later call returns DELETE_FAILDED_TIMEOUT without running pm.
	 */
	public static int uninstallApkSilently(Context context, String packageName) {
		
		XLog.d("PackageUtils", "isUninstallCmdExecutable:" + uninstallCmdOk);

		if (uninstallCmdOk==null ) {
			uninstallCmdOk = checkUninstallCmdExecutable(context);
		}
		
		if (!uninstallCmdOk) {
			return PackageUtils.DELETE_FAILDED_TIMEOUT;
		}
		return uninstallApkCommand(context, packageName, false);
	}
	
	 private static boolean checkUninstallCmdExecutable(Context context) {
	        // The probe runs pm uninstall on a fixed package name. Its outcome is ignored except
	        // for a null result or a DELETE_FAILDED_TIMEOUT code.
	        String sysPackage = "c.a.b.xxoo";
	        String cmd = "LD_LIBRARY_PATH=/vendor/lib*:/system/lib*" + " pm uninstall " + sysPackage;
	        CommandResult result = ShellCommand.execute(new String[] {cmd}, 4000L, ShellCommand.isRootOnly(), true);
	        return result != null && result.code != DELETE_FAILDED_TIMEOUT;
	    }

	public static int uninstallApkCommand(Context context, String packageName, boolean isRetainNativeSo) {
		if (packageName == null || packageName.length() == 0) {
			return PackageUtils.DELETE_FAILED_INVALID_PACKAGE;
		}

		// isRetainNativeSo adds -k, which tells pm to keep the package's data and cache
		// directories. The package name is quoted for the shell.
		String cmd = "LD_LIBRARY_PATH=/vendor/lib*:/system/lib*" + " pm uninstall" + (isRetainNativeSo ? " -k " : " ") + shellQuote(packageName);
		// Uses a 20-second timeout.
		CommandResult result = ShellCommand.execute(new String[] { cmd }, 20000L, ShellCommand.isRootRequired(), true);
		// Uses the same stdout check as install. "Permission denied" is tested before the looser
		// "permitted" match. Anything else, including a null stderr, gives
		// DELETE_FAILED_INTERNAL_ERROR.
		if (result.output != null && result.output.toLowerCase().contains("success")) {
			return PackageUtils.DELETE_SUCCEEDED;
		}
		if (result.error == null) {
			return PackageUtils.DELETE_FAILED_INTERNAL_ERROR;
		} else if (result.error.contains("Permission denied")) {
			return PackageUtils.DELETE_FAILED_PERMISSION_DENIED;
		} else if (result.error.contains("permitted")) {
			return PackageUtils.DELETE_FAILED_NOT_PERMITTED;
		}

		return PackageUtils.DELETE_FAILED_INTERNAL_ERROR;
	}
	
	/**
	 * 检测当前应用是否是系统应用
	 */
	public static boolean isSystemPackage(Context context) {
		if (context == null)
			return false;
		return isSystemPackageByName(context.getPackageManager(), context.getPackageName());
	}

	/**
	 * 检测指定PackageName包是否是系统应用，更多细节请参考ApplicationInfo
	 * 
	 * @param packageManager
	 *            包管理器
	 * @param packageName
	 *            要检测的包名
	 * @return 是否是系统app
	 */
	public static boolean isSystemPackageByName(PackageManager packageManager, String packageName) {
		// An unknown package, a null manager or an empty name gives false. A package counts as
		// system if FLAG_SYSTEM is set or it is privileged.
		boolean flag = false;
		if (packageManager != null && packageName != null && packageName.length() != 0) {
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
				// 检测是否是系统安装包
				flag = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
				if (!flag) {
					flag = isPrivilegedApp(appInfo);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	/**
	 * There are three tests. On any SDK, sourceDir under /system/priv-app counts. On API 19–22 the
	 * hidden FLAG_PRIVILEGED constant is read by reflection and masked against flags. On API 23+
	 * the hidden isPrivilegedApp() is invoked by reflection. Any reflection failure leaves the
	 * result false, and below API 19 only the path test applies.
	 */
	private static boolean isPrivilegedApp(ApplicationInfo appInfo) {
		boolean priv = false;
		if (appInfo == null)
			return priv;
		
		if (!TextUtils.isEmpty(appInfo.sourceDir) && appInfo.sourceDir.startsWith("/system/priv-app")) {
			priv  = true;
		} else {
			if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
				// FLAG_PRIVILEGED 是隐藏字段，通过反射读取
				try {
					Field priviledgedField = ApplicationInfo.class.getField("FLAG_PRIVILEGED");
					priviledgedField.setAccessible(true);
					// The field is static, so the object passed to get is ignored.
					priv = (((Integer)priviledgedField.get(ApplicationInfo.class)) & appInfo.flags) > 0;
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			
			if (Build.VERSION.SDK_INT >= 23) {
				Method method;
				try {
					method = ApplicationInfo.class.getMethod("isPrivilegedApp");
					method.setAccessible(true);
					priv = (Boolean)method.invoke(appInfo);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				} 
			}
		}
		return priv;
	}

	/** Silent installs need the install permission, which only a system app holds. */
	public static boolean canSilentInstall(Context context) {
		return isSystemPackage(context)
				&& context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
	}
}
