package unnamed;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through reflection, falling back to the default on any failure.
 */
public class SystemPropertyUtil {

    public static String get(String key, String def) {
        String value;
        try {
            Class<?> clzz = Class.forName("android.os.SystemProperties");
            Method getMethod = clzz.getMethod("get", new Class[]{String.class, String.class});
            value = (String) getMethod.invoke(clzz, new Object[]{key, def});
        } catch (Exception ignored) {
            value = def;
        }
        return value;
    }

}
