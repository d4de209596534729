/*
 * Defines a Binder IPC interface for a push service with six calls. PushMainServiceStub receives
 * incoming transactions and dispatches them to a local implementation. PushMainServiceProxy packs
 * the same calls into Parcels for a remote binder. asInterface hands back the in-process object
 * when there is one, and otherwise wraps the binder in the proxy. Both sides must agree on the
 * descriptor string and on codes 1 to 6 in declaration order. Each call must write and read its
 * fields in the same order on both ends.
 */
package com.miraro.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface PushMainService extends IInterface {
	String getVersion() throws RemoteException;
	
	/**
	 * Acts as an out-parameter: the proxy fills the caller's object from the reply, while the stub
	 * passes the implementation a newly created object.
	 */
	void fillNetstat(PushSdkNetstat psn) throws RemoteException;
	
	/**
	 * The int result comes from the implementation and is passed back unchanged.
	 */
	int bindTags(String pkgName, PushTag[] tags) throws RemoteException;
	
	void setRegistered(boolean enable) throws RemoteException;
	
	String getRegId() throws RemoteException;
	
	boolean isRegistered() throws RemoteException;
	
	public static abstract class PushMainServiceStub extends Binder implements PushMainService{
		public PushMainServiceStub() {
			// Registering under the descriptor lets queryLocalInterface find this object in the
			// same process, so asInterface can skip the proxy.
			this.attachInterface(this, "com.miraro.sdk.aidl.IPushMainService");
		}
		
		public static PushMainService asInterface(IBinder obj) {
			if(obj == null) return null;
			// Non-null only when the binder lives in this process; calls then go straight to the
			// object without parceling.
			IInterface iface = obj.queryLocalInterface("com.miraro.sdk.aidl.IPushMainService");
			if(iface != null && iface instanceof PushMainService) {
				return (PushMainService)iface;
			}
			return new PushMainServiceProxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code) {
			// Answers descriptor queries by writing the descriptor string.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.miraro.sdk.aidl.IPushMainService");
				return true;
			case 1: {
				// Checks the token the proxy wrote with writeInterfaceToken; on a mismatch Parcel
				// throws SecurityException.
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				String version = this.getVersion();
				// The status header must come before the payload so the proxy's readException
				// finds it first.
				reply.writeNoException();
				reply.writeString(version);
				return true;
			}
			case 2: {
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				// The leading int 1 tells the proxy a PushSdkNetstat follows; the proxy skips
				// reading when it sees 0.
				PushSdkNetstat psn = new PushSdkNetstat();
				this.fillNetstat(psn);
				reply.writeNoException();
				if(psn != null) {
					reply.writeInt(1);
					psn.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case 3: {
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				String pkgName = data.readString();
				// Reads the length and elements that writeTypedArray wrote, using PushTag.CREATOR;
				// a null array arrives as length -1 and comes back null.
				PushTag[] tags = data.createTypedArray(PushTag.CREATOR);
				int result = this.bindTags(pkgName, tags);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case 4: {
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				// Booleans travel as ints, 1 for true and 0 for false, matching the proxy's
				// writeInt.
				boolean enable = data.readInt() != 0 ? true : false;
				this.setRegistered(enable);
				reply.writeNoException();
				return true;
			}
			case 5: {
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				String regId = this.getRegId();
				reply.writeNoException();
				reply.writeString(regId);
				return true;
			}
			case 6: {
				data.enforceInterface("com.miraro.sdk.aidl.IPushMainService");
				boolean enable = this.isRegistered();
				reply.writeNoException();
				reply.writeInt(enable ? 1 : 0);
				return true;
			}
			}
			// Unrecognised codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class PushMainServiceProxy implements PushMainService {
			/**
			 * Handle to the remote binder that every proxy call transacts on.
			 */
			private IBinder mRemote;
			
			PushMainServiceProxy(IBinder remote) {
				mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			
			@Override
			public String getVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
                    // Flags 0 make this a synchronous call that blocks until the remote side
                    // writes the reply.
                    mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded before the result is read.
                    reply.readException();
                    String version = reply.readString();
                    return version;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public void fillNetstat(PushSdkNetstat psn) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
					mRemote.transact(2, data, reply, 0);
					reply.readException();
					// On 0 the caller's object is left as it was; otherwise readFromParcel
					// overwrites its fields in place.
					if (0 != reply.readInt()) {
						psn.readFromParcel(reply);
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public int bindTags(String pkgName, PushTag[] tags)
					throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
                    data.writeString(pkgName);
                    // A null array is written as length -1, which the stub turns back into null.
                    data.writeTypedArray(tags, 0);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public void setRegistered(boolean enable) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public String getRegId() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    String regId = reply.readString();
                    return regId;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public boolean isRegistered() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.miraro.sdk.aidl.IPushMainService");
					mRemote.transact(6, data, reply, 0);
					reply.readException();
					boolean enable = reply.readInt() != 0 ? true : false;
					return enable;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
