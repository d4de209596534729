/*
 * Defines a Binder IPC contract for controlling app downloads, each task identified by an AppInfo,
 * plus registration of change listeners. The abstract Stub is the receiving side: a service
 * subclasses it, and onTransact decodes each incoming Parcel by transaction code and calls the
 * matching interface method on itself. Every call's data starts with the interface token. An
 * AppInfo argument is sent as an int presence flag, followed by the AppInfo's own parcel form when
 * the flag is nonzero. Callers must write arguments in exactly the order each case reads them.
 */
package com.zenlalio.android.coolmart;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenlalio.android.coolmart.downloads.AppInfo;
import com.zenlalio.android.coolmart.downloads.IDownloadChangedListener;

import java.util.List;

public interface IDownloadManager extends IInterface {

    void startTask(AppInfo app) throws RemoteException;

    void startTaskWithOption(AppInfo app, boolean retry) throws RemoteException;

    void addObserver(IDownloadChangedListener observer) throws RemoteException;

    void pauseTask(AppInfo app) throws RemoteException;

    void pauseTaskWithOption(AppInfo app, boolean user) throws RemoteException;

    void removeObserver(IDownloadChangedListener client) throws RemoteException;

    void resumeTask(AppInfo app) throws RemoteException;

    void cancelTask(AppInfo app) throws RemoteException;

    List<AppInfo> getTaskList() throws RemoteException;

    public abstract class Stub extends Binder implements IDownloadManager {

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets a same-process lookup of the binder by
            // that descriptor return this object directly instead of going through parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        private static final String DESCRIPTOR = "com.zenlalio.android.coolmart.IDownloadManager";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in this list's order, not the order the
         * methods are declared above, so sender and receiver must both use these constants;
         * changing an offset breaks calls between builds that disagree.
         */
        static final int TRANSACTION_getTaskList = Binder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_startTaskWithOption = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startTask = Binder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pauseTask = Binder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_pauseTaskWithOption = Binder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_resumeTask = Binder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cancelTask = Binder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_addObserver = Binder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_removeObserver = Binder.FIRST_CALL_TRANSACTION + 8;


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getTaskList: {
                    // enforceInterface reads the caller's interface token and throws a
                    // SecurityException if it is not DESCRIPTOR, rejecting parcels meant for
                    // another interface.
                    data.enforceInterface(DESCRIPTOR);
                    List<AppInfo> info = this.getTaskList();
                    // The no-exception header goes first because the reading side checks it before
                    // the payload; writeTypedList then writes the element count followed by each
                    // AppInfo.
                    reply.writeNoException();
                    reply.writeTypedList(info);
                    return true;
                }
                case TRANSACTION_startTaskWithOption: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    // A zero flag means the caller sent null, and null is what the method
                    // receives.
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);

                    }
                    // The boolean travels as an int read after the AppInfo; any nonzero value is
                    // true, so 2 also means retry.
                    boolean retry = (0 != data.readInt());
                    this.startTaskWithOption(app, retry);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTask: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);
                    }

                    this.startTask(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);
                    }

                    this.pauseTask(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTaskWithOption: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);
                    }
                    // Despite the local name, this int becomes the user argument of
                    // pauseTaskWithOption, with the same nonzero-means-true rule.
                    boolean retry = (0 != data.readInt());

                    this.pauseTaskWithOption(app, retry);
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_resumeTask: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);
                    }
                    this.resumeTask(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = null;
                    if (0 != data.readInt()) {
                        app = AppInfo.CREATOR.createFromParcel(data);
                    }
                    this.cancelTask(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped by the listener Stub's
                    // asInterface before being handed to the implementation.
                    IDownloadChangedListener client = IDownloadChangedListener.Stub
                            .asInterface(data.readStrongBinder());
                    this.addObserver(client);
                    return true;
                }

                case TRANSACTION_removeObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IDownloadChangedListener client = IDownloadChangedListener.Stub
                            .asInterface(data.readStrongBinder());
                    this.removeObserver(client);
                    return true;
                }

                // Answers the standard descriptor query with the interface name; no token is
                // checked for this code.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            // Codes not handled above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


    }
}
