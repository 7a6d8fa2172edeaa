package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A virtual user in the engine.
 */
public class ParcelableInfo implements Parcelable {
    /**
     * Field order id, name, flags must stay the same in the Parcel constructor and writeToParcel.
     */
    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new Parcelable.Creator<ParcelableInfo>() {
        @Override
        public ParcelableInfo createFromParcel(Parcel parcel) {
            return new ParcelableInfo(parcel);
        }

        @Override
        public ParcelableInfo[] newArray(int size) {
            return new ParcelableInfo[size];
        }
    };
    public int id;
    public String name;
    public int flags;

    public ParcelableInfo(int id, String name, int flags) {
        this.id = id;
        this.name = name;
        this.flags = flags;
    }

    public ParcelableInfo(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        flags = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        // The parameter named flags hides the field, so this.flags is needed to write the user's
        // flags.
        parcel.writeInt(this.flags);
    }
}
