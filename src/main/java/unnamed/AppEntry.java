package unnamed;

/**
 * A clone installed in the engine: its recorded APK path and version code.
 */
public class AppEntry {
    public String packageName;
    public String apkPath;
    public boolean enabled;
    public int priority;
    /**
     * Version code recorded with the clone; it may differ from that of the APK now at apkPath.
     */
    public int storedVersionCode;

    public AppEntry(String packageName, String apkPath, boolean enabled, int priority, int storedVersionCode) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.enabled = enabled;
        this.priority = priority;
        this.storedVersionCode = storedVersionCode;
    }
}
