package unnamed;

import android.content.Context;

/**
 * Start-up set-up that may run more than once: attaches the app-wide context holder when
 * MainApplication has not done it yet.
 */
public class AppInitializer {
    public static void init(Context context) {
        // Attaches only once; a later call never replaces a context already attached.
        if (!AppContextHolder.getInstance().isAttached()) {
            AppContextHolder.getInstance().attach(context);
        }
    }
}
