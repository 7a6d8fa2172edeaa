/*
 * Holds a process's configuration record plus per-user flag settings, and carries them across
 * Binder as a Parcelable. The scalar fields are written and read in one fixed order. The per-user
 * Settings live in a SparseArray keyed by user id. Setters go through getSettings, which creates
 * and stores an entry on demand, while the is* readers go through findSettings, which falls back
 * to one shared default without adding an entry.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.welnovia.lib.utils.ParcelEx;

public class ProcessConfig implements Parcelable {
    /**
     * The raw Creator's createFromParcel and newArray delegate to the typed helpers, which build a
     * ProcessConfig from the parcel or a ProcessConfig array of the requested size.
     */
    public static final Parcelable.Creator<ProcessConfig> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readProcessConfig(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newProcessConfigArray(i);
        }

        public ProcessConfig readProcessConfig(Parcel parcel) {
            return new ProcessConfig(parcel);
        }

        public ProcessConfig[] newProcessConfigArray(int size) {
            return new ProcessConfig[size];
        }
    };
    private static final Settings EMPTY_SETTINGS = new Settings();
    private SparseArray<Settings> processSettings = new SparseArray<Settings>();
    public String packageName;
    public String processName;
    public String serviceName;
    public boolean enabled;
    public int level;
    public boolean hidden;
    public long startTime;
    public long endTime;
    public int priority;
    public int pid;

    public ProcessConfig() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or moving a field on
     * one side only shifts every later read.
     */
    public ProcessConfig(Parcel parcel) {
        packageName = parcel.readString();
        processName = parcel.readString();
        serviceName = parcel.readString();
        enabled = parcel.readByte() != 0;
        level = parcel.readInt();
        // The settings array sits between level and hidden, so this read must consume exactly what
        // writeSparseArray wrote at that position.
        processSettings = ParcelEx.readSparseArray(parcel, Settings.CREATOR);
        hidden = parcel.readByte() != 0;
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        priority = parcel.readInt();
        pid = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(packageName);
        parcel.writeString(processName);
        parcel.writeString(serviceName);
        // Booleans travel as one byte each, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        parcel.writeByte(enabled?(byte)1:(byte)0);
        parcel.writeInt(level);
        parcel.writeSparseArray(processSettings);
        parcel.writeByte(hidden?(byte)1:(byte)0);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(priority);
        parcel.writeInt(pid);
    }

    public AppEntry toAppEntry() {
        // Only these five fields go into the AppEntry; the settings, times, level, service name
        // and hidden flag are left out.
        return new AppEntry(packageName, processName, enabled, priority, pid);
    }

    public void setHidden(int userId, boolean hidden) {
        Settings settings = getSettings(userId);
        settings.hidden = hidden;
    }

    public void setSettings(int userId, boolean visible, boolean enabled, boolean hidden) {
        Settings settings = getSettings(userId);
        settings.visible = visible;
        settings.enabled = enabled;
        settings.hidden = hidden;
    }

    public boolean isEnabled(int userId) {
        Settings settings = findSettings(userId);
        return settings.enabled;
    }

    public Settings getSettings(int userId) {
        Settings settings = processSettings.get(userId);
        if (settings == null) {
            settings = new Settings();
            processSettings.put(userId, settings);
        }
        return settings;
    }

    public void setVisible(int userId, boolean visible) {
        Settings settings = getSettings(userId);
        settings.visible = visible;
    }

    public Settings findSettings(int userId) {
        Settings settings = processSettings.get(userId);
        // For a user with no entry, for example 10 when only 0 is stored, the shared
        // EMPTY_SETTINGS comes back and the array is left unchanged, so reads never add entries.
        return settings != null ? settings : EMPTY_SETTINGS;
    }

    public void setEnabled(int userId, boolean enabled) {
        Settings settings = getSettings(userId);
        settings.enabled = enabled;
    }

    public boolean isVisible(int userId) {
        Settings settings = findSettings(userId);
        return settings.visible;
    }

    public boolean isHidden(int userId) {
        Settings settings = findSettings(userId);
        return settings.hidden;
    }

    /**
     * After removal, reads for that user fall back to EMPTY_SETTINGS, and the next setter creates
     * a fresh entry.
     */
    public void removeSettings(int userId) {
        processSettings.delete(userId);
    }
}
