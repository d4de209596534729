// Stand-in for the hidden platform interface android.content.pm.IPackageInstallObserver (the
// observer of the hidden PackageManager.installPackage, removed from current Android; only
// IPackageInstallObserver2 is left). Only system apps could call that method.
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
