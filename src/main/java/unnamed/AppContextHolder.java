package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App-wide context: MainApplication attaches the application and records the current activity.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;
    /**
     * Null after the recorded activity is destroyed, until the next activity is created or
     * resumed.
     */
    private Activity currentActivity;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context get() {
        return INSTANCE.getContext();
    }

    public void attach(Context context) {
        // Keeps the application context rather than an Activity, so holding it keeps no Activity
        // alive. It falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isAttached() {
        return context != null;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Context getContext() {
        return context;
    }

    public Context getHostContext() {
        return context;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public PackageManager getPackageManager() {
        // Throws NullPointerException if called before attach.
        return context.getPackageManager();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The engine server runs in the main process, beside MultContentProvider. */
    public boolean isServerProcess() {
        // True only where the process name equals the package name, the default process.
        // Application.getProcessName needs API 28.
        return context.getPackageName().equals(Application.getProcessName());
    }

    public String getValue() {
        return context.getPackageName();
    }
}
