package unnamed;

import android.util.Log;

import com.welnovia.lib.utils.Logger;

/** Records exceptions. */
public class ErrorLogger {

    public static void log(Throwable throwable) {
        // Logs at warning level with the stack trace, under the shared Logger tag; it does not
        // rethrow.
        Log.w(Logger.TAG, throwable);
    }
}
