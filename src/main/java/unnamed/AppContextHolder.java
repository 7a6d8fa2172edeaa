package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 全局上下文: MainApplication 启动时挂上 application, 并记下当前在前台的 Activity.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;
    private Activity currentActivity;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context get() {
        return INSTANCE.getContext();
    }

    public void attach(Context context) {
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
        return context.getPackageManager();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** 引擎服务端跑在主进程 (MultContentProvider 所在进程). */
    public boolean isServerProcess() {
        return context.getPackageName().equals(Application.getProcessName());
    }

    public String getValue() {
        return context.getPackageName();
    }
}
