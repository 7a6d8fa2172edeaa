package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The engine's package center: install records of clones. Written like IProcessCenter / IUserCenter.
 */
public interface PackageCenter extends IInterface {
    /** installPackage flag: if already installed, update the record from the new APK. */
    int FLAG_UPDATE = 2;
    /** installPackage results: the same record already exists, unchanged. */
    int STATUS_KEPT = 0;
    /**
     * Returned only when no record existed for the APK's package name.
     */
    int STATUS_INSTALLED = 1;
    /**
     * Returned only with FLAG_UPDATE, when the version code or the APK path differs from the
     * record.
     */
    int STATUS_UPDATED = 2;
    /** Below 0 is a failure: APK file missing, APK cannot be parsed, cannot reach the server. */
    int STATUS_NO_FILE = -1;
    int STATUS_BAD_APK = -2;
    int STATUS_REMOTE_ERROR = -3;

    /**
     * Returns the in-process server object itself, not a binder proxy; use Stub.asInterface when
     * holding an IBinder from another process.
     */
    static PackageCenterImpl getInstance() {
        return PackageCenterImpl.getInstance();
    }

    /**
     * flags is a bit set tested against FLAG_UPDATE; the result is one of the STATUS_ values.
     */
    int installPackage(String apkPath, int flags) throws RemoteException;

    /** null when not installed. */
    ProcessConfig getInstalledPackage(String packageName) throws RemoteException;

    /**
     * Only records visible to userId; an empty list when none are.
     */
    List<ProcessConfig> getInstalledPackages(int userId) throws RemoteException;

    PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException;

    ServiceInfo resolveService(Intent intent, int userId) throws RemoteException;

    /**
     * The transaction codes and argument order below form the wire format: Stub and Proxy must
     * change together.
     */
    abstract class Stub extends CenterStub implements PackageCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.PackageCenter";
        static final int TRANSACTION_installPackage = 1;
        static final int TRANSACTION_getInstalledPackage = 2;
        static final int TRANSACTION_getInstalledPackages = 3;
        static final int TRANSACTION_getPackageInfo = 4;
        static final int TRANSACTION_resolveService = 5;

        public Stub() {
            super(DESCRIPTOR);
        }

        public static PackageCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the local object is returned and calls skip parceling; otherwise
            // a Proxy wraps the binder.
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            return ii instanceof PackageCenter ? (PackageCenter) ii : new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query of the binder framework without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_installPackage: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR, so a call
                    // meant for another center fails here.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.installPackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInstalledPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    ProcessConfig _result = this.getInstalledPackage(data.readString());
                    reply.writeNoException();
                    // writeTypedObject marks null with a 0, so "not installed" reaches the client
                    // as null, not as an empty record.
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getInstalledPackages: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ProcessConfig> _result = this.getInstalledPackages(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getPackageInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is packageName, flags, userId, the same order
                    // Proxy.getPackageInfo writes them.
                    PackageInfo _result = this.getPackageInfo(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_resolveService: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Intent is read as a typed object, so a null Intent from the client
                    // arrives as null.
                    ServiceInfo _result = this.resolveService(data.readTypedObject(Intent.CREATOR), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    // Codes not listed here are left to CenterStub.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PackageCenter {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int installPackage(String apkPath, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_installPackage, _data, _reply, 0);
                    // Rethrows an exception the server wrote, before the result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ProcessConfig getInstalledPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    this.remote.transact(TRANSACTION_getInstalledPackage, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(ProcessConfig.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ProcessConfig> getInstalledPackages(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getInstalledPackages, _data, _reply, 0);
                    _reply.readException();
                    // A list written with writeTypedList comes back as a new ArrayList of
                    // ProcessConfig copies.
                    return _reply.createTypedArrayList(ProcessConfig.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getPackageInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(PackageInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ServiceInfo resolveService(Intent intent, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0: the Intent is written as an argument, not as a return value.
                    _data.writeTypedObject(intent, 0);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_resolveService, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(ServiceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
