package unnamed;

/**
 * 引擎里装好的一个分身: certificate 是记下的 APK 路径, storedVersionCode 是记下的版本号.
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
