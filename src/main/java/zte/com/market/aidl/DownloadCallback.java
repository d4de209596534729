package zte.com.market.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The ZTE market client's callback for downloads it asked for by package name (AIDL interface):
 * onStateChanged with a positive state, onError with a negative code.
 */
public interface DownloadCallback extends IInterface {
    String DESCRIPTOR = "zte.com.market.aidl.DownloadCallback";
    int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

    void onStateChanged(String packageName, int state) throws RemoteException;

    void onError(String packageName, int errorCode) throws RemoteException;

    /** The client's side: a Binder that hands the calls to its own implementation. */
    abstract class Stub extends Binder implements DownloadCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadCallback) {
                return (DownloadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onStateChanged || code == TRANSACTION_onError) {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                int value = data.readInt();
                if (code == TRANSACTION_onStateChanged) {
                    onStateChanged(packageName, value);
                } else {
                    onError(packageName, value);
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /** The service's side of a client in another process. */
    final class Proxy implements DownloadCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public void onStateChanged(String packageName, int state) throws RemoteException {
            call(TRANSACTION_onStateChanged, packageName, state);
        }

        @Override
        public void onError(String packageName, int errorCode) throws RemoteException {
            call(TRANSACTION_onError, packageName, errorCode);
        }

        private void call(int code, String packageName, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                data.writeInt(value);
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
