/*
 * Declares a Binder IPC interface for querying and managing process records across processes,
 * together with its Stub and Proxy. A caller gets an IProcessCenter from asInterface. Across
 * processes, each Proxy method writes the interface token and its arguments into a Parcel, sends a
 * numbered transaction, and reads back an exception header and any result. Stub.onTransact matches
 * the code, checks the token, reads the arguments in the same order, calls the subclass's
 * implementation and writes the reply. The Proxy's write order and onTransact's read order must
 * stay identical for every call.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IProcessCenter extends IInterface {
    int getProcessCount() throws RemoteException;

    int getProcessState(int index) throws RemoteException;

    void unbindProcess(String packageName, int userId) throws RemoteException;

    void registerProcess(String packageName, String processName, int uid) throws RemoteException;

    int queryProcess(String packageName, String processName, int pid) throws RemoteException;

    /**
     * Across processes the result may come back null, which is signalled by a 0 presence int in
     * the reply.
     */
    ParcelableSnapshot getProcessInfo(int pid) throws RemoteException;

    void bindProcess(String packageName, int pid) throws RemoteException;

    /**
     * Server-side base class: subclasses implement the methods and onTransact unpacks each call.
     * The transaction codes are a wire contract shared with Proxy, so changing a value breaks
     * callers that still send the old one.
     */
    abstract class Stub extends Binder implements IProcessCenter {
        /**
         * The codes run from 1 through 7, one per method; each Proxy method sends the code that
         * onTransact maps back to the same method.
         */
        static final int TRANSACTION_getProcessState = 3;
        static final int TRANSACTION_queryProcess = 4;
        static final int TRANSACTION_bindProcess = 5;
        static final int TRANSACTION_registerProcess = 2;
        static final int TRANSACTION_getProcessCount = 1;
        static final int TRANSACTION_getProcessInfo = 7;
        static final int TRANSACTION_unbindProcess = 6;
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.IProcessCenter";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it within the same process.
            this.attachInterface(this, "com.welnovia.lib.interfaces.IProcessCenter");
        }

        /**
         * Returns null for a null binder. In the owning process the local Stub comes back and
         * calls run directly without parceling; any other binder is wrapped in a Proxy.
         */
        public static IProcessCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface ii = binder.queryLocalInterface("com.welnovia.lib.interfaces.IProcessCenter");
                // A local interface registered under the descriptor that does not implement
                // IProcessCenter fails the instanceof check and gets a Proxy instead.
                return ii != null && ii instanceof IProcessCenter ? (IProcessCenter) ii : new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String method;
            switch (code) {
                // The platform's descriptor query is answered with the interface name and, unlike
                // the method calls, gets no token check.
                case INTERFACE_TRANSACTION:
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    reply.writeString(method);
                    return true;
                case TRANSACTION_getProcessCount: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    // enforceInterface checks the token the Proxy wrote first; a parcel built for
                    // another interface is rejected with a SecurityException before any argument
                    // is read.
                    data.enforceInterface(method);
                    int _result = this.getProcessCount();
                    // writeNoException goes before the result because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerProcess: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    // Java evaluates arguments left to right, so the strings are read as
                    // packageName then processName, followed by the int, matching the Proxy's
                    // writes.
                    this.registerProcess(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProcessState: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    // Worked example: getProcessState(2) arrives as the token then int 2; the
                    // implementation's result, say 5, is written after the no-exception header,
                    // and the Proxy reads 5.
                    int _result = this.getProcessState(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryProcess: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    int _result = this.queryProcess(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bindProcess: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    this.bindProcess(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindProcess: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    // unbindProcess and bindProcess share a layout of one string then one int, so
                    // only the transaction code tells them apart.
                    this.unbindProcess(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProcessInfo: {
                    method = "com.welnovia.lib.interfaces.IProcessCenter";
                    data.enforceInterface(method);
                    ParcelableSnapshot _result = this.getProcessInfo(data.readInt());
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the snapshot, or 0 for null.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag marks the object as a return value for its writeToParcel.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                default:
                    // Any other code goes to Binder.onTransact, which handles the remaining
                    // platform transactions and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IProcessCenter {
            /**
             * The binder of the remote Stub; every call is sent through it.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getProcessCount() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    // Flag 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(Stub.TRANSACTION_getProcessCount, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote in place of the
                    // no-exception header; otherwise it moves past that header to the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getProcessState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    _data.writeInt(index);
                    this.remote.transact(TRANSACTION_getProcessState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void unbindProcess(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_unbindProcess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void registerProcess(String packageName, String processName, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    _data.writeString(packageName);
                    _data.writeString(processName);
                    _data.writeInt(uid);
                    this.remote.transact(TRANSACTION_registerProcess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public int queryProcess(String packName, String procName, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    _data.writeString(packName);
                    _data.writeString(procName);
                    _data.writeInt(uid);
                    this.remote.transact(TRANSACTION_queryProcess, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Not part of IProcessCenter; it returns the same descriptor the Stub registers and
             * that every call writes as its token.
             */
            public String getInterfaceDescriptor() {
                return "com.welnovia.lib.interfaces.IProcessCenter";
            }

            @Override
            public ParcelableSnapshot getProcessInfo(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelableSnapshot _result;
                try {
                    data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    data.writeInt(pid);
                    this.remote.transact(TRANSACTION_getProcessInfo, data, reply, 0);
                    reply.readException();
                    // Mirrors the Stub's presence int: 0 yields null, and any other value means a
                    // snapshot follows, rebuilt by ParcelableSnapshot.CREATOR.
                    if (reply.readInt() != 0) {
                        _result = ParcelableSnapshot.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The snapshot is fully read before the finally block recycles the reply parcel it
                // came from.
                return _result;
            }

            @Override
            public void bindProcess(String packName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welnovia.lib.interfaces.IProcessCenter");
                    _data.writeString(packName);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_bindProcess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
