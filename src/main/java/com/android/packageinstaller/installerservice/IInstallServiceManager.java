/*
 * Defines the Binder IPC contract for asking another process to install a package, with four call
 * variants that differ only in the extra key, source or key-map data they carry. A client wraps
 * the service's IBinder with Stub.asInterface and calls the Proxy, which writes the arguments into
 * a Parcel in a fixed order and sends it under a transaction code. On the service side
 * Stub.onTransact reads them back in the same order and dispatches to the abstract method a
 * subclass implements. The IInstallStatusCallback binder sent with each call is the channel back
 * to the caller. A process-wide default implementation can be registered once and is used when the
 * remote side does not handle a transaction.
 */
package com.android.packageinstaller.installerservice;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IInstallServiceManager extends IInterface {

    /**
     * Service-side base class: subclasses implement the four install methods, and this class turns
     * incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IInstallServiceManager {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so a parcel built for a different interface is rejected; both ends must use
         * the identical string.
         */
        private static final String DESCRIPTOR = "com.android.packageinstaller.installerservice.IInstallServiceManager";

        /**
         * Codes are offsets 0 to 3 from FIRST_CALL_TRANSACTION; the proxy and the onTransact
         * switch must agree on them, so renumbering breaks callers built against the old values.
         */
        static final int TRANSACTION_installPackage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_installPackageWithKey = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_installPackageWithKeyAndSource = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_installPackageWithKeyMap = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips the proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, otherwise a Proxy
         * that marshals each call; a null binder yields null.
         */
        public static IInstallServiceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IInstallServiceManager) {
                return (IInstallServiceManager) iin;
            }

            return new Proxy(obj);
        }

        /**
         * The fallback shared by every Proxy in the process; null until setDefaultImpl succeeds.
         */
        public static IInstallServiceManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-shot registration: a non-null impl is stored and true returned, while null is
         * refused with false and leaves the slot empty; once a value is stored, any further call
         * throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(IInstallServiceManager impl) {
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
            // Each known code reads its arguments in exactly the order the matching Proxy method
            // wrote them, calls the implementation and writes an empty success header; unknown
            // codes fall through to Binder's own handling.
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case INTERFACE_TRANSACTION: {
                    // Answers descriptor queries without checking an interface token.
                    reply.writeString(DESCRIPTOR);

                    return true;
                }
                case TRANSACTION_installPackage: {
                    // Throws SecurityException if the parcel's token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);

                    String callerPackage = data.readString();

                    Uri fileUri;

                    // The proxy writes 1 before a flattened Uri and 0 for null, so this flag
                    // decides whether a Uri follows in the parcel.
                    if (data.readInt() != 0) {
                        fileUri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        fileUri = null;
                    }

                    // A null binder gives a null callback; a binder from another process is
                    // wrapped in a callback Proxy.
                    IInstallStatusCallback callback =
                            IInstallStatusCallback.Stub.asInterface(data.readStrongBinder());

                    installPackage(callerPackage, fileUri, callback);
                    // Written only after the implementation returns, so the caller's readException
                    // sees success only once the install method has finished.
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_installPackageWithKey: {
                    data.enforceInterface(DESCRIPTOR);

                    String callerPackage = data.readString();

                    Uri fileUri;

                    if (data.readInt() != 0) {
                        fileUri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        fileUri = null;
                    }

                    IInstallStatusCallback callback =
                            IInstallStatusCallback.Stub.asInterface(data.readStrongBinder());

                    // installerKey follows the callback binder, matching the write order in the
                    // proxy's installPackageWithKey.
                    String installerKey = data.readString();

                    installPackageWithKey(callerPackage, fileUri, callback, installerKey);
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_installPackageWithKeyAndSource: {
                    data.enforceInterface(DESCRIPTOR);

                    String callerPackage = data.readString();

                    Uri fileUri;

                    if (data.readInt() != 0) {
                        fileUri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        fileUri = null;
                    }

                    IInstallStatusCallback callback =
                            IInstallStatusCallback.Stub.asInterface(data.readStrongBinder());

                    String installerKey = data.readString();
                    // sourceId is read after installerKey; swapping these two reads would silently
                    // exchange the strings.
                    String sourceId = data.readString();

                    installPackageWithKeyAndSource(callerPackage, fileUri,
                            callback, installerKey, sourceId);
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_installPackageWithKeyMap: {
                    data.enforceInterface(DESCRIPTOR);

                    String callerPackage = data.readString();

                    Uri fileUri;

                    if (data.readInt() != 0) {
                        fileUri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        fileUri = null;
                    }

                    IInstallStatusCallback callback =
                            IInstallStatusCallback.Stub.asInterface(data.readStrongBinder());

                    int size;
                    Map<String, String> key = null;

                    // The proxy sends -1 for a null map, otherwise the entry count followed by
                    // alternating key and value strings.
                    size = data.readInt();

                    // Example: size -1 leaves key null and the range below is empty, so the
                    // implementation gets null; size 0 gives an empty map; size 2 reads four
                    // strings as two key/value pairs.
                    if (size >= 0) {
                        key = new HashMap<>();
                    }

                    // The lambda needs an effectively final reference, hence the copy; it is only
                    // dereferenced when size is positive, and then it is never null.
                    Map<String, String> finalKey = key;

                    // Each put reads the key before the value because Java evaluates arguments
                    // left to right; a repeated key keeps the later value.
                    IntStream.range(0, size)
                            .forEach(x -> finalKey.put(data.readString(), data.readString()));

                    installPackageWithKeyMap(callerPackage, fileUri, callback, key);
                    reply.writeNoException();

                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IInstallServiceManager {
            /**
             * Static, so one fallback is shared across every proxy of this interface in the
             * process; it is set only through Stub.setDefaultImpl.
             */
            public static IInstallServiceManager sDefaultImpl;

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
            public void installPackage(String callerPackage, Uri fileUri,
                                       IInstallStatusCallback callback)
                    throws RemoteException {
                // Both parcels come from the pool and are returned to it in finally, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerPackage);

                    // The presence flag lets the stub tell a null Uri from a flattened one.
                    if (fileUri != null) {
                        _data.writeInt(1);
                        fileUri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The callback travels as a binder so the service can call back into this
                    // process; a null callback is sent as a null binder.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    // transact returns false when the remote side did not handle the code; only
                    // then, and only when a default impl is registered, the call goes to that impl
                    // and the reply is not read.
                    if (!mRemote.transact(TRANSACTION_installPackage, _data, _reply, 0)
                            && IInstallServiceManager.Stub.getDefaultImpl() != null) {
                        IInstallServiceManager.Stub.getDefaultImpl().installPackage(callerPackage,
                                fileUri, callback);

                        return;
                    }

                    // Rethrows an exception the service wrote into the reply and returns normally
                    // after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installPackageWithKey(String callerPackage, Uri fileUri,
                                         IInstallStatusCallback callback, String installerKey)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerPackage);

                    if (fileUri != null) {
                        _data.writeInt(1);
                        fileUri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Appended after the callback to match the stub's read order.
                    _data.writeString(installerKey);

                    if (!mRemote.transact(TRANSACTION_installPackageWithKey, _data, _reply, 0)
                            && IInstallServiceManager.Stub.getDefaultImpl() != null) {
                        IInstallServiceManager.Stub.getDefaultImpl().installPackageWithKey(
                                callerPackage, fileUri, callback, installerKey);

                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installPackageWithKeyAndSource(String callerPackage,
                                    Uri fileUri, IInstallStatusCallback callback,
                                    String installerKey, String sourceId)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerPackage);

                    if (fileUri != null) {
                        _data.writeInt(1);
                        fileUri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    _data.writeString(installerKey);
                    // Written after installerKey, the same order the stub reads them in.
                    _data.writeString(sourceId);

                    if (!mRemote.transact(TRANSACTION_installPackageWithKeyAndSource, _data,
                            _reply, 0)
                            && IInstallServiceManager.Stub.getDefaultImpl() != null) {
                        IInstallServiceManager.Stub.getDefaultImpl()
                                .installPackageWithKeyAndSource(callerPackage,
                                        fileUri, callback, installerKey, sourceId);

                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installPackageWithKeyMap(String callerPackage, Uri fileUri,
                                        IInstallStatusCallback callback,
                                        Map<String, String> keyMap)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerPackage);

                    if (fileUri != null) {
                        _data.writeInt(1);
                        fileUri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    // -1 marks null so the stub can pass null through rather than an empty map.
                    if (keyMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(keyMap.size());

                        // Entries go out as alternating key and value strings in the map's
                        // iteration order; the count written above must equal the number of pairs
                        // or the stub misreads the rest of the parcel.
                        keyMap.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }

                    if (!mRemote.transact(TRANSACTION_installPackageWithKeyMap, _data, _reply, 0)
                            && IInstallServiceManager.Stub.getDefaultImpl() != null) {
                        IInstallServiceManager.Stub.getDefaultImpl().installPackageWithKeyMap(
                                callerPackage, fileUri, callback, keyMap);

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
     * The proxies send without the one-way flag, so each call below returns only after the service
     * has handled it; with void returns, the callback is the only way results come back.
     */
    void installPackage(String callerPackage, Uri fileUri, IInstallStatusCallback callback)
            throws RemoteException;
    void installPackageWithKey(String callerPackage, Uri fileUri,
                               IInstallStatusCallback callback, String installerKey)
            throws RemoteException;
    void installPackageWithKeyAndSource(String callerPackage,
                                        Uri fileUri, IInstallStatusCallback callback,
                                        String installerKey, String sourceId)
            throws RemoteException;
    void installPackageWithKeyMap(String callerPackage, Uri fileUri,
                                  IInstallStatusCallback callback,
                                  Map<String, String> keyMap)
            throws RemoteException;

    /**
     * No-op implementation: every install method does nothing and asBinder returns null, so it has
     * no Binder identity.
     */
    class Default implements IInstallServiceManager {
        @Override
        public void installPackage(String callerPackage, Uri fileUri,
                                   IInstallStatusCallback callback)
                throws RemoteException {
            // STUB
        }

        @Override
        public void installPackageWithKey(String callerPackage, Uri fileUri,
                                          IInstallStatusCallback callback, String installerKey)
                throws RemoteException {
            // STUB
        }

        @Override
        public void installPackageWithKeyAndSource(String callerPackage,
                                                   Uri fileUri, IInstallStatusCallback callback,
                                                   String installerKey, String sourceId)
                throws RemoteException {
            // STUB
        }

        @Override
        public void installPackageWithKeyMap(String callerPackage, Uri fileUri,
                                             IInstallStatusCallback callback,
                                             Map<String, String> keyMap)
                throws RemoteException {
            // STUB
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
