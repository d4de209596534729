package zte.com.market.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The download service's AIDL stub for the ZTE market client: download an app by package name, and
 * register or unregister the client's DownloadCallback.
 */
public abstract class DownloadServiceBinder extends Binder implements IInterface {
    public static final String DESCRIPTOR = "zte.com.market.aidl.DownloadServiceBinder";
    static final int TRANSACTION_download = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

    public DownloadServiceBinder() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void download(String packageName) throws RemoteException;

    public abstract void registerCallback(DownloadCallback callback) throws RemoteException;

    public abstract void unregisterCallback(DownloadCallback callback) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_download:
                data.enforceInterface(DESCRIPTOR);
                download(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_registerCallback:
                data.enforceInterface(DESCRIPTOR);
                registerCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(DESCRIPTOR);
                unregisterCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
