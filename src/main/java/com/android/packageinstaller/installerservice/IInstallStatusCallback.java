/*
 * Defines the Binder callback that carries an install outcome, made up of a package name, a
 * request code and an error value, back across processes. The caller of IInstallServiceManager
 * passes a Stub subclass as a binder. The service side wraps it with asInterface and calls
 * installStatusCallback on the resulting Proxy, which marshals the three values; the Stub's
 * onTransact unpacks them in the same order. One process-wide default implementation may be
 * registered as a fallback for transactions the remote side does not handle.
 */
package com.android.packageinstaller.installerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInstallStatusCallback extends IInterface {

    abstract class Stub extends Binder implements IInstallStatusCallback {
        /**
         * Token written by the proxy and checked by enforceInterface; both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.android.packageinstaller.installerservice.IInstallStatusCallback";

        /**
         * The only call code; the proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_installStatusCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub when the binder is in this process, a Proxy otherwise, and null
         * for a null binder.
         */
        public static IInstallStatusCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IInstallStatusCallback) {
                return (IInstallStatusCallback) iin;
            }

            return new Proxy(obj);
        }

        public static IInstallStatusCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Same one-shot rule as the service interface: null is refused with false, and any call
         * once a value is stored throws.
         */
        public static boolean setDefaultImpl(IInstallStatusCallback impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;

                    return true;
                }
                return false;
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply,
                                  final int flags)
                throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);

                    return true;
                }
                case TRANSACTION_installStatusCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order string, int, int matches the proxy's write order; swapping
                    // the two int reads would exchange requestCode and installError without any
                    // error being raised.
                    String packageName = data.readString();
                    int requestCode = data.readInt();
                    int installError = data.readInt();

                    installStatusCallback(packageName, requestCode, installError);
                    reply.writeNoException();

                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sends the callback synchronously, so the sender waits until the receiving process has
         * run installStatusCallback.
         */
        private static class Proxy implements IInstallStatusCallback {
            public static IInstallStatusCallback sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void installStatusCallback(String packageName, int requestCode, int installError)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestCode);
                    _data.writeInt(installError);

                    // Falls back to the registered default only when transact reports the code as
                    // unhandled.
                    if (!mRemote.transact(TRANSACTION_installStatusCallback, _data, _reply, 0)
                            && IInstallStatusCallback.Stub.getDefaultImpl() != null) {
                        IInstallStatusCallback.Stub.getDefaultImpl().installStatusCallback(
                                packageName, requestCode, installError);

                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The argument named callingPackage here receives what the proxy sends as packageName; only
     * position matters on the wire.
     */
    void installStatusCallback(String callingPackage, int requestCode, int installError)
            throws RemoteException;

    /**
     * No-op fallback whose asBinder returns null.
     */
    class Default implements IInstallStatusCallback {
        @Override
        public void installStatusCallback(String callingPackage, int requestCode, int installError)
                throws RemoteException {
            // STUB
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
