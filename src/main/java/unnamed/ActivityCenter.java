package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The engine's Activity center: starts a clone's Activity inside a stub Activity. Written like IProcessCenter / IUserCenter.
 */
public interface ActivityCenter extends IInterface {
    /** Failure results of startActivity: no such Activity in the clone, stub slots used up, cannot reach the server. */
    int START_NOT_FOUND = -1;
    /**
     * The failure codes are negative and distinct, so a caller can tell which step failed.
     */
    int START_NO_SLOT = -2;
    int START_REMOTE_ERROR = -3;

    static ActivityCenterImpl getInstance() {
        return ActivityCenterImpl.getInstance();
    }

    /** On success returns the n of the stub slot PlaceActivity$E&lt;n&gt; used. */
    int startActivity(Intent intent, int userId) throws RemoteException;

    abstract class Stub extends CenterStub implements ActivityCenter {
        /**
         * This is the interface token. Proxy writes it and onTransact enforces it, so both sides
         * must use the same value.
         */
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.ActivityCenter";
        /**
         * Transaction code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_startActivity = 1;

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ActivityCenter asInterface(IBinder binder) {
            // A null binder gives null, never a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the Stub itself and calls skip the
            // Parcel. In another process, calls go through a Proxy.
            return ii instanceof ActivityCenter ? (ActivityCenter) ii : new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startActivity: {
                    // Throws SecurityException for a Parcel that was not written with this
                    // descriptor's token.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy writes: the Intent first, then the userId.
                    int _result = this.startActivity(data.readTypedObject(Intent.CREATOR), data.readInt());
                    // Written before the result, because Proxy calls readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ActivityCenter {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int startActivity(Intent intent, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject marks a null intent, so it arrives as null through
                    // readTypedObject.
                    _data.writeTypedObject(intent, 0);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_startActivity, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Both Parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
