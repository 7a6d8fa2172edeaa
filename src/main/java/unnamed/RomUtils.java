package unnamed;

import android.os.Build;

/** Phone vendor checks. */
public class RomUtils {

    public static boolean isOppo() {
        // Case-insensitive, so "OPPO" and "Oppo" both match.
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
