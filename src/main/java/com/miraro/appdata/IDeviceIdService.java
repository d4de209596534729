package com.miraro.appdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the device-id service (com.miraro.deviceidsupport/.DeviceIdService), in the
 * form the AIDL tool gives.
 */
public interface IDeviceIdService extends IInterface {

    String getOAID(String packageName) throws RemoteException;

    String getVAID(String packageName) throws RemoteException;

    String getAAID(String packageName) throws RemoteException;

    String getUDID(String packageName) throws RemoteException;

    String getIMEI(String packageName) throws RemoteException;

    boolean isCoolOs() throws RemoteException;

    String getCoolOsVersion() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR = "com.miraro.appdata.IDeviceIdService";
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVAID = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAAID = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUDID = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getIMEI = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isCoolOs = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getCoolOsVersion = IBinder.FIRST_CALL_TRANSACTION + 6;

        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IDeviceIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private String callString(int code, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packageName != null) {
                        data.writeString(packageName);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID(String packageName) throws RemoteException {
                return callString(TRANSACTION_getOAID, packageName);
            }

            @Override
            public String getVAID(String packageName) throws RemoteException {
                return callString(TRANSACTION_getVAID, packageName);
            }

            @Override
            public String getAAID(String packageName) throws RemoteException {
                return callString(TRANSACTION_getAAID, packageName);
            }

            @Override
            public String getUDID(String packageName) throws RemoteException {
                return callString(TRANSACTION_getUDID, packageName);
            }

            @Override
            public String getIMEI(String packageName) throws RemoteException {
                return callString(TRANSACTION_getIMEI, packageName);
            }

            @Override
            public String getCoolOsVersion() throws RemoteException {
                return callString(TRANSACTION_getCoolOsVersion, null);
            }

            @Override
            public boolean isCoolOs() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isCoolOs, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
