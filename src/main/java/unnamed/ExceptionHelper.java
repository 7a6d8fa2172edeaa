package unnamed;

import android.app.Application;

/**
 * 当前进程名.
 */
public class ExceptionHelper {
    public static String getProcessName() {
        return Application.getProcessName();
    }
}
