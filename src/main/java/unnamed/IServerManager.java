package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Main interface of the engine server: hands out the binders of the centers. Written like IProcessCenter / IUserCenter.
 */
public interface IServerManager extends IInterface {
    IBinder getActivityCenter() throws RemoteException;

    IBinder getPackageCenter() throws RemoteException;

    IBinder getJobCenter() throws RemoteException;

    IBinder getAccountCenter() throws RemoteException;

    IBinder getPendingIntentCenter() throws RemoteException;

    IBinder getProcessCenter() throws RemoteException;

    IBinder getServiceCenter() throws RemoteException;

    IBinder getUserCenter() throws RemoteException;

    IBinder getOtherCenter() throws RemoteException;

    IBinder getAppCenter() throws RemoteException;

    IBinder getNotificationCenter() throws RemoteException;

    boolean waitForReady() throws RemoteException;

    abstract class Stub extends Binder implements IServerManager {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.IServerManager";
        /**
         * These codes are the wire protocol: onTransact and Proxy must use the same numbers,
         * starting at 1, which is FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_getActivityCenter = 1;
        static final int TRANSACTION_getPackageCenter = 2;
        static final int TRANSACTION_getJobCenter = 3;
        static final int TRANSACTION_getAccountCenter = 4;
        static final int TRANSACTION_getPendingIntentCenter = 5;
        static final int TRANSACTION_getProcessCenter = 6;
        static final int TRANSACTION_getServiceCenter = 7;
        static final int TRANSACTION_getUserCenter = 8;
        static final int TRANSACTION_getOtherCenter = 9;
        static final int TRANSACTION_getAppCenter = 10;
        static final int TRANSACTION_getNotificationCenter = 11;
        static final int TRANSACTION_waitForReady = 12;

        public Stub() {
            // Lets queryLocalInterface return this object in the same process, so asInterface
            // skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IServerManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the Stub itself; other processes get a Proxy that marshals
            // each call.
            return ii instanceof IServerManager ? (IServerManager) ii : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder center;
            switch (code) {
                // Answered without enforceInterface; the reply holds only the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getActivityCenter:
                    // Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getActivityCenter();
                    break;
                case TRANSACTION_getPackageCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getPackageCenter();
                    break;
                case TRANSACTION_getJobCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getJobCenter();
                    break;
                case TRANSACTION_getAccountCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getAccountCenter();
                    break;
                case TRANSACTION_getPendingIntentCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getPendingIntentCenter();
                    break;
                case TRANSACTION_getProcessCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getProcessCenter();
                    break;
                case TRANSACTION_getServiceCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getServiceCenter();
                    break;
                case TRANSACTION_getUserCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getUserCenter();
                    break;
                case TRANSACTION_getOtherCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getOtherCenter();
                    break;
                case TRANSACTION_getAppCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getAppCenter();
                    break;
                case TRANSACTION_getNotificationCenter:
                    data.enforceInterface(DESCRIPTOR);
                    center = this.getNotificationCenter();
                    break;
                case TRANSACTION_waitForReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.waitForReady();
                    // Reply layout is exception header then an int 1 or 0; the Proxy reads them in
                    // the same order.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the standard system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
            // Each get*Center only returns one binder
            reply.writeNoException();
            // A null center is written as a null binder and read back as null by the client.
            reply.writeStrongBinder(center);
            return true;
        }

        private static class Proxy implements IServerManager {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Shared by every center getter; the reply layout matches the break path in
             * onTransact.
             */
            private IBinder getCenter(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.remote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the server wrote before the binder is read.
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder getActivityCenter() throws RemoteException {
                return getCenter(TRANSACTION_getActivityCenter);
            }

            @Override
            public IBinder getPackageCenter() throws RemoteException {
                return getCenter(TRANSACTION_getPackageCenter);
            }

            @Override
            public IBinder getJobCenter() throws RemoteException {
                return getCenter(TRANSACTION_getJobCenter);
            }

            @Override
            public IBinder getAccountCenter() throws RemoteException {
                return getCenter(TRANSACTION_getAccountCenter);
            }

            @Override
            public IBinder getPendingIntentCenter() throws RemoteException {
                return getCenter(TRANSACTION_getPendingIntentCenter);
            }

            @Override
            public IBinder getProcessCenter() throws RemoteException {
                return getCenter(TRANSACTION_getProcessCenter);
            }

            @Override
            public IBinder getServiceCenter() throws RemoteException {
                return getCenter(TRANSACTION_getServiceCenter);
            }

            @Override
            public IBinder getUserCenter() throws RemoteException {
                return getCenter(TRANSACTION_getUserCenter);
            }

            @Override
            public IBinder getOtherCenter() throws RemoteException {
                return getCenter(TRANSACTION_getOtherCenter);
            }

            @Override
            public IBinder getAppCenter() throws RemoteException {
                return getCenter(TRANSACTION_getAppCenter);
            }

            @Override
            public IBinder getNotificationCenter() throws RemoteException {
                return getCenter(TRANSACTION_getNotificationCenter);
            }

            @Override
            public boolean waitForReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_waitForReady, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
