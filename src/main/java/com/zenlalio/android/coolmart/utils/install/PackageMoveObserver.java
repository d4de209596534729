/*
 * Binder callback for package moves that only writes log lines: the older packageMoved callback
 * logs the name and return code, and status changes are logged once the platform reports a
 * finished move.
 */
package com.zenlalio.android.coolmart.utils.install;

import android.content.pm.IPackageMoveObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.zenlalio.android.coolmart.common.log.Logger2;
public class PackageMoveObserver extends IPackageMoveObserver.Stub {

    public void packageMoved(String packageName, int returnCode) throws RemoteException {
        Logger2.log("[movepackage]", packageName + " " + returnCode);
    }

    /**
     * Creation and progress callbacks are not logged; only a finished status is reported.
     */
    @Override
    public void onCreated(int moveId, Bundle extras) {}

    @Override
    public void onStatusChanged(int moveId, int status, long estMillis) {
        // isMoveStatusFinished filters out progress updates, so only a final status reaches the
        // log.
        if (PackageManager.isMoveStatusFinished(status)) {
            Logger2.log("[movepackage]", moveId + " " + status);
        }
    }

}
