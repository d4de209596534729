package com.zenvevo.push.library.core;

import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.PushLog;

/**
 * Logs the registrations after one of them changed (registered, unregistered, alias set).
 */
class RegistrationNotifier {
    static void notifyChanged() {
        for (AppModel app : AppRegistry.getInstance().apps()) {
            PushLog.logNotice("PushS.Registration", app.mPkgName + " app " + app.appId + " reg " + app.getRegisterState()
                    + " regId " + app.regId + " alias " + app.alias);
        }
    }
}
