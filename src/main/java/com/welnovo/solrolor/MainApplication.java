package com.welnovo.solrolor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welnovia.lib.component.MultClientManager;

import unnamed.AppContextHolder;

/**
 * Application: attaches the app-wide context and records the current activity.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Attached before anything else in onCreate, so code started after it can already read the
        // context from AppContextHolder.
        AppContextHolder.getInstance().attach(this);
        MultClientManager.getInstance().Init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recorded on create as well as on resume, so an activity still being set up is
                // already the current one.
                AppContextHolder.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppContextHolder.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the recorded one, so a newer
                // activity recorded in the meantime stays current.
                if (AppContextHolder.getInstance().getCurrentActivity() == activity) {
                    AppContextHolder.getInstance().setCurrentActivity(null);
                }
            }
        });
    }
}
