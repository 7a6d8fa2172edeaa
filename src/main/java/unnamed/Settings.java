package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-user flags in a ProcessConfig.
 */
public class Settings implements Parcelable {
    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel parcel) {
            return new Settings(parcel);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };
    public boolean visible;
    public boolean enabled;
    public boolean hidden;

    public Settings() {
    }

    public Settings(Parcel parcel) {
        // Reads in the order writeToParcel writes: visible, enabled, hidden. A new field must be
        // added to both in the same place.
        visible = parcel.readByte() != 0;
        enabled = parcel.readByte() != 0;
        hidden = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // One byte per flag; any nonzero byte reads back as true.
        parcel.writeByte(visible ? (byte) 1 : (byte) 0);
        parcel.writeByte(enabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(hidden ? (byte) 1 : (byte) 0);
    }
}
