/*
 * Binder interface for reading user records and checking a state flag across processes. Stub runs
 * on the service side and turns each incoming transaction code into a call of the abstract
 * methods. Proxy runs on the caller side: it writes the arguments into a Parcel, sends them
 * through the remote IBinder and reads the reply back. The two sides must agree on the transaction
 * codes, the descriptor and the order in which each call's fields are written and read.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IUserCenter extends IInterface {

	public List<ParcelableInfo> getUsers(boolean verified)
			throws RemoteException;

	public ParcelableInfo getUser(String pkg, int userId) throws RemoteException;

	public boolean checkState(int type) throws RemoteException;

	public static abstract class Stub extends Binder implements IUserCenter {

		/**
		 * Written as the interface token by every Proxy call and checked by enforceInterface on
		 * every Stub case, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.IUserCenter";

		/**
		 * The codes are chained, so getUser is 1, checkState is 2 and getUsers is 3. Reordering
		 * them changes what an already deployed peer dispatches to.
		 */
		static final int TRANSACTION_getUser = 1;

		static final int TRANSACTION_checkState = 1 + TRANSACTION_getUser;

		static final int TRANSACTION_getUsers = 1 + TRANSACTION_checkState;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the local Stub directly when the binder lives in this process, so calls skip
		 * parceling; otherwise it wraps the binder in a new Proxy.
		 */
		public static IUserCenter asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IUserCenter))) {
				return (IUserCenter) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case reads its arguments in exactly the order the matching Proxy method wrote them.
		 * writeNoException must come before the result, because the Proxy calls readException
		 * first.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getUsers: {
				data.enforceInterface(DESCRIPTOR);
				// The boolean travels as an int, where any non-zero value means true.
				List<ParcelableInfo> _result = this.getUsers(0 != data
						.readInt());
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_getUser: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				int userId = data.readInt();
				ParcelableInfo ret = this.getUser(pkg, userId);
				reply.writeNoException();
				// A leading 1 or 0 marks whether a ParcelableInfo follows, so a null result
				// crosses the boundary as just the int 0.
				if ((null != ret)) {
					reply.writeInt(1);
					ret.writeToParcel(reply,
							Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_checkState: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				boolean _result = this.checkState(type);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUserCenter {

			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public List<ParcelableInfo> getUsers(boolean verified)
					throws RemoteException {
				// The Parcels are taken from the pool and are always recycled in finally, even
				// when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(verified ? 1 : 0);
					remote.transact(TRANSACTION_getUsers, data, reply, 0);
					// Rethrows an exception that the service side wrote into the reply, before any
					// result is read.
					reply.readException();
					List<ParcelableInfo> _result = reply
							.createTypedArrayList(ParcelableInfo.CREATOR);
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public ParcelableInfo getUser(String pkg, int userId)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ParcelableInfo _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeInt(userId);
					remote.transact(TRANSACTION_getUser, _data, _reply, 0);
					_reply.readException();
					// Mirrors the Stub's 1/0 null marker: 0 yields null without reading further.
					if ((0 != _reply.readInt())) {
						_result = ParcelableInfo.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean checkState(int type) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(type);
					remote.transact(TRANSACTION_checkState, data, reply, 0);
					reply.readException();
					boolean _result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

		}

	}

}
