/*
 * Bundles the details of one activity launch into public fields: task id, intent, caller process
 * record, launch options, resolved activity info and a completion callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class ActivityRequest {
    public ComponentName componentName;
    public LaunchCallback callback;
    public ActivityInfo activityInfo;
    public int taskId;
    public LaunchOptions options;
    public Intent intent;
    public ProcessRecord callerInfo;

    public ActivityRequest(
            int taskId,
            Intent intent,
            ProcessRecord callerInfo,
            LaunchOptions options,
            ActivityInfo activityInfo,
            LaunchCallback callback) {

        this.taskId = taskId;
        this.intent = intent;
        this.callerInfo = callerInfo;
        this.options = options;
        this.activityInfo = activityInfo;
        // The component is read from the intent once, here; a null intent throws, and a later
        // setComponent on the intent does not change this field.
        this.componentName = intent.getComponent();
        this.callback = callback;
    }
}
