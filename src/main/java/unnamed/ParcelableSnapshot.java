package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Snapshot of a clone process.
 */
public class ParcelableSnapshot implements Parcelable {
    /**
     * Order pid, uid, userId, processName, packageName must match between the Parcel constructor
     * and writeToParcel.
     */
    public static final Parcelable.Creator<ParcelableSnapshot> CREATOR = new Parcelable.Creator<ParcelableSnapshot>() {
        @Override
        public ParcelableSnapshot createFromParcel(Parcel parcel) {
            return new ParcelableSnapshot(parcel);
        }

        @Override
        public ParcelableSnapshot[] newArray(int size) {
            return new ParcelableSnapshot[size];
        }
    };
    public int pid;
    public int uid;
    public int userId;
    public String processName;
    public String packageName;

    /**
     * Copies values at construction, so later changes to the record are not seen.
     * record.packageInfo must be non-null.
     */
    public ParcelableSnapshot(ProcessRecord record) {
        pid = record.pid;
        uid = record.uid;
        userId = record.userId;
        processName = record.processName;
        packageName = record.packageInfo.packageName;
    }

    public ParcelableSnapshot(Parcel parcel) {
        pid = parcel.readInt();
        uid = parcel.readInt();
        userId = parcel.readInt();
        processName = parcel.readString();
        packageName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(pid);
        parcel.writeInt(uid);
        parcel.writeInt(userId);
        parcel.writeString(processName);
        parcel.writeString(packageName);
    }
}
