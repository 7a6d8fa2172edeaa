package unnamed;

import android.app.Application;

/**
 * Name of the current process.
 */
public class CurrentProcess {
    public static String getProcessName() {
        // Application.getProcessName needs API 28 or later.
        return Application.getProcessName();
    }
}
