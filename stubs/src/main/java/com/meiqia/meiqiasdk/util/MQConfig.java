/*
 * Stand-in for the Meiqia chat SDK's MQConfig: init needs no server here and reports success at once;
 * it keeps the activity callback and the sound switch for the conversation screen.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;

public class MQConfig {
    public static boolean isSoundSwitchOpen = true;
    private static MQSimpleActivityLifecyleCallback activityLifecycleCallback;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onSuccess(appKey);
    }

    public static void setActivityLifecycleCallback(MQSimpleActivityLifecyleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQSimpleActivityLifecyleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
