/*
 * Forwards package install and removal broadcasts to PushService as service intents carrying the
 * affected package name. It stores the context in PushContext first, then parses the name out of
 * the intent's data string. Removal of this app's own package is not forwarded, while additions
 * are forwarded for any package, its own included.
 */
package com.zenvevo.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.service.PushService;
import com.zenvevo.push.library.core.util.PushLog;

/**
 * 当系统安装或移除app时，通知PushService处理相应的包
 */
public class PackageRemovedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent==null)
		{
			PushLog.e("PushS.PackageR", ".onReceive() intent is null");
			return;
		}

		PushContext.getInstance().setContext(context);
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// Prefixing "" turns a null data string into the text "null", which has no colon and
			// is then dropped by the length check below.
			String dataString = "" + intent.getDataString();
			PushLog.d("PushS.PackageR", ".onReceive() ACTION_PACKAGE_REMOVED:" + dataString);
			if (!TextUtils.isEmpty(dataString)) {
				// Data such as "package:com.example.app" splits into exactly two parts, the second
				// being the package name; any other part count is ignored.
				String[] parts = dataString.split(":");
				if(parts != null && parts.length == 2){
					String pkgname = parts[1];
					// The receiver's own package is skipped here.
					if (!context.getPackageName().equals(pkgname)) {

						Intent i = PushService.createServiceIntent("ACTION_REMOVE_PACKAGE");
						i.putExtra("EXTRA_PACKAGE_NAME", pkgname);
						context.startService(i);
					}
				}
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// Same parsing as the removal branch, but with no own-package check.
			String dataString = "" + intent.getDataString();
			PushLog.d("PushS.PackageR", ".onReceive() ACTION_PACKAGE_ADDED:" + dataString);
			if (!TextUtils.isEmpty(dataString)) {
				String[] parts = dataString.split(":");
				if(parts != null && parts.length == 2){
					String pkgname = parts[1];

					Intent i = PushService.createServiceIntent("ACTION_ADD_PACKAGE");
					i.putExtra("EXTRA_PACKAGE_NAME", pkgname);
					context.startService(i);
				}
			}
		}
	}

}
