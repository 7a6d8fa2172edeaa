package unnamed;

/**
 * A clone installed in the engine: certificate is the recorded APK path, storedVersionCode the recorded version code.
 */
public class AppEntry {
    public String packageName;
    public String certificate;
    public boolean enabled;
    public int priority;
    public int storedVersionCode;

    public AppEntry(String packageName, String certificate, boolean enabled, int priority, int storedVersionCode) {
        this.packageName = packageName;
        this.certificate = certificate;
        this.enabled = enabled;
        this.priority = priority;
        this.storedVersionCode = storedVersionCode;
    }
}
