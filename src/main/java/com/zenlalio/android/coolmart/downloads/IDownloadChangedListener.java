/*
 * Binder interface for sending download events and commands across processes, shaped like
 * AIDL-generated code. Stub is the receiving side: a subclass implements the methods, and
 * onTransact unpacks each incoming Parcel by transaction code and calls the matching method.
 * Proxy2 is the sending side: each method writes the interface token and its arguments, makes a
 * blocking transact call with the same code, and rethrows any exception reported in the reply.
 * asInterface chooses which object a caller gets for a binder. Transaction codes, and the order in
 * which values are written and read, must stay identical on both sides.
 */
package com.zenlalio.android.coolmart.downloads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadChangedListener extends IInterface {
	public abstract void onStart(AppInfo info) throws RemoteException;

	public abstract void onPause(AppInfo info) throws RemoteException;

	public abstract void onResume(AppInfo info) throws RemoteException;

	public abstract void onFinish(AppInfo info) throws RemoteException;

	public abstract void onError(AppInfo info) throws RemoteException;

	public abstract void onCancel(AppInfo info) throws RemoteException;

	public abstract void resumeAll() throws RemoteException;

	public abstract void cancelAll() throws RemoteException;

	public abstract void pauseAll() throws RemoteException;

	public abstract void updateStatus(AppInfo info, int status)
			throws RemoteException;

	public abstract void onProgress(String pkgName, long cur, long total)
			throws RemoteException;

	public abstract void removeTask2(String pkgName) throws RemoteException;

	public abstract void packageInstalled2(String pkgName, int type)
			throws RemoteException;

	/**
	 * Abstract because it leaves the listener methods and asBinder to a concrete subclass.
	 * Extending Binder lets that subclass be passed wherever an IBinder is expected.
	 */
	public abstract static class Stub extends Binder implements
			IDownloadChangedListener {
		/**
		 * Interface token written at the start of every request and checked by enforceInterface.
		 * It is also returned for descriptor queries and used as the key for queryLocalInterface,
		 * so both processes must agree on it.
		 */
		private static final String DESCRIPTOR = "com.zenlalio.android.coolmart.downloads.IDownloadChangedListener";

		/**
		 * Returns null for a null binder. Otherwise it returns the object queryLocalInterface
		 * yields when that object implements this interface, and in any other case a Proxy2 that
		 * parcels every call over the binder.
		 */
		public static IDownloadChangedListener asInterface(IBinder binder) {
			IDownloadChangedListener listener;
			if (binder == null) {
				listener = null;
			} else {
				IInterface iin = binder
						.queryLocalInterface(DESCRIPTOR);
				// A local object registered under this descriptor that is not an
				// IDownloadChangedListener is also driven through Proxy2.
				if (iin == null
						|| !(iin instanceof IDownloadChangedListener)) {
					listener = new Proxy2(binder);
				} else {
					listener = (IDownloadChangedListener) iin;
				}
			}
			return (IDownloadChangedListener) (listener);
		}

		/**
		 * Dispatches on the transaction code. Each handled case reads arguments in exactly the
		 * order Proxy2 wrote them, calls the method and returns true. writeNoException marks a
		 * normal completion, so the caller's readException returns quietly.
		 */
		public boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException {
			boolean result;
			switch (code) {
			// Listed first, but as in any Java switch it runs only when no case label matches.
			// Codes not defined here fall to Binder's own handling, which returns false for ones
			// it does not know.
			default:
				result = super.onTransact(code, data, reply,
						flags);
				break;
			// This is the value of IBinder.INTERFACE_TRANSACTION, the framework's descriptor
			// query. The request carries no token, so none is enforced before answering.
			case 1598968902:
				reply.writeString(DESCRIPTOR);
				result = true;
				break;
			case 1:
				// Throws SecurityException when the leading token is not DESCRIPTOR, so a parcel
				// built for another interface is not read as this one.
				data.enforceInterface(DESCRIPTOR);
				// Nullable-parcelable convention: a 1 means AppInfo fields follow, and a 0 means
				// the argument was null. Cases 1 to 6 and 10 read the argument this way.
				if (data.readInt() != 0) {
					AppInfo info = (AppInfo) AppInfo.CREATOR
							.createFromParcel(data);
					onStart(info);
				} else {
					AppInfo info = null;
					onStart(info);
				}
				reply.writeNoException();
				result = true;
				break;
			case 2:
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0) {
					AppInfo info = (AppInfo) AppInfo.CREATOR
							.createFromParcel(data);
					onPause(info);
				} else {
					AppInfo info = null;
					onPause(info);
				}
				reply.writeNoException();
				result = true;
				break;
			case 3:
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0) {
					AppInfo info = (AppInfo) AppInfo.CREATOR
							.createFromParcel(data);
					onResume(info);
				} else {
					AppInfo info = null;
					onResume(info);
				}
				reply.writeNoException();
				result = true;
				break;
			case 4:
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0) {
					AppInfo info = (AppInfo) AppInfo.CREATOR
							.createFromParcel(data);
					onFinish(info);
				} else {
					AppInfo info = null;
					onFinish(info);
				}
				reply.writeNoException();
				result = true;
				break;
			case 5:
				data.enforceInterface(DESCRIPTOR);
				AppInfo errorInfo = null;
				if (data.readInt() != 0)
					errorInfo = (AppInfo) AppInfo.CREATOR.createFromParcel(data);
				onError(errorInfo);
				reply.writeNoException();
				result = true;
				break;
			case 6:
				data.enforceInterface(DESCRIPTOR);
				AppInfo cancelInfo = null;
				if (data.readInt() != 0)
					cancelInfo = (AppInfo) AppInfo.CREATOR.createFromParcel(data);
				onCancel(cancelInfo);
				reply.writeNoException();
				result = true;
				break;
			case 7:
				data.enforceInterface(DESCRIPTOR);
				resumeAll();
				reply.writeNoException();
				result = true;
				break;
			case 8:
				data.enforceInterface(DESCRIPTOR);
				cancelAll();
				reply.writeNoException();
				result = true;
				break;
			case 9:
				data.enforceInterface(DESCRIPTOR);
				pauseAll();
				reply.writeNoException();
				result = true;
				break;
			case 10:
				data.enforceInterface(DESCRIPTOR);
				AppInfo statusInfo = null;
				if (data.readInt() != 0)
					statusInfo = (AppInfo) AppInfo.CREATOR
							.createFromParcel(data);
				// The status int is read after the optional AppInfo because Proxy2.updateStatus
				// writes it last. Reading it earlier would shift every value that follows.
				updateStatus(statusInfo, data.readInt());
				reply.writeNoException();
				result = true;
				break;
			case 11:
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the string and then the two longs are
				// read in the order they were written. For onProgress("a", 512, 2048), this yields
				// cur 512 and total 2048, not swapped.
				onProgress(data.readString(), data.readLong(),
						data.readLong());
				reply.writeNoException();
				result = true;
				break;
			case 12:
				data.enforceInterface(DESCRIPTOR);
				removeTask2(data.readString());
				reply.writeNoException();
				result = true;
				break;
			case 13:
				data.enforceInterface(DESCRIPTOR);
				packageInstalled2(data.readString(),
						data.readInt());
				reply.writeNoException();
				// Last case, so leaving it without a break just reaches the return.
				result = true;
			}

			return result;
		}

		/**
		 * Sending side: holds only the remote binder and turns each call into a Parcel transaction
		 * against it.
		 */
		private static class Proxy2 implements IDownloadChangedListener {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				this.mRemote = remote;
			}

			/**
			 * Hands back the wrapped binder, so passing this proxy's binder to asInterface again
			 * yields a new Proxy2 over that same binder.
			 */
			public IBinder asBinder() {
				return this.mRemote;
			}

			public void onStart(AppInfo info) throws RemoteException {
				// Both parcels come from the framework pool and go back in the finally block, even
				// when writing or transact throws, for example on a dead remote.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// Token first, because the receiving case calls enforceInterface before
					// reading anything else.
					data.writeInterfaceToken(DESCRIPTOR);
					// Writes 1 followed by the AppInfo fields, or 0 alone for null, to match the
					// readInt check in onTransact.
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags of 0 make the call synchronous: this thread waits until the other
					// side's onTransact has returned and filled reply.
					this.mRemote.transact(1, data, reply, 0);
					// Rethrows an exception that the receiving side recorded in the reply. After
					// writeNoException, it returns normally.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onPause(AppInfo info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(2, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onResume(AppInfo info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(3, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onFinish(AppInfo info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(4, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onError(AppInfo info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(5, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onCancel(AppInfo info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(6, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Commands without arguments send only the token. Codes 7, 8 and 9 must stay paired
			 * with resumeAll, cancelAll and pauseAll in onTransact.
			 */
			public void resumeAll() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(7, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void cancelAll() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(8, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void pauseAll() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(9, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void updateStatus(AppInfo info, int status)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						data.writeInt(1);
						info.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Status goes after the optional AppInfo, so case 10 can read the flag, the
					// AppInfo and then this int in that order.
					data.writeInt(status);
					this.mRemote.transact(10, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onProgress(String pkgName, long cur,
					long total) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// String, cur, then total; case 11 reads them back in the same order.
					data.writeString(pkgName);
					data.writeLong(cur);
					data.writeLong(total);
					this.mRemote.transact(11, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void removeTask2(String pkgName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkgName);
					this.mRemote.transact(12, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void packageInstalled2(String pkgName, int type)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkgName);
					data.writeInt(type);
					this.mRemote.transact(13, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
