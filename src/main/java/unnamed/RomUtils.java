package unnamed;

import android.os.Build;

/** 手机厂商判断. */
public class RomUtils {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
