package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnovia.lib.component.PlaceActivity;

/**
 * Server-side implementation of the Activity center: takes the target Activity from the package center, a stub slot from ProcessList,
 * starts PlaceActivity$E&lt;slot&gt;, with the real Intent wrapped in the stub Intent (see PlaceRequest).
 */
public class ActivityCenterImpl extends ActivityCenter.Stub {
    private static final ActivityCenterImpl INSTANCE = new ActivityCenterImpl();

    public static ActivityCenterImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public int startActivity(Intent intent, int userId) {
        // Only the explicit component is looked up; an Intent without one gives START_NOT_FOUND.
        ActivityInfo target = findActivity(intent.getComponent(), userId);
        if (target == null) {
            return START_NOT_FOUND;
        }
        // An Activity with no process name of its own runs in its package's default process.
        String processName = target.processName != null ? target.processName : target.packageName;
        ProcessList processList = ProcessList.getInstance();
        ProcessRecord record = processList.getProcessRecord(processName, target.packageName, userId, true);
        // A null record means no stub slot could be taken.
        if (record == null) {
            return START_NO_SLOT;
        }
        int slot = processList.getSlot(record);
        // The stub Activity has no process of its own; it runs in the app's own process
        ActivityInfo stubInfo = new ActivityInfo(target);
        stubInfo.processName = context.getApplicationInfo().processName;
        Intent stub = new Intent();
        // Example: slot 3 starts PlaceActivity$E3, so each slot number needs a matching declared
        // class.
        stub.setClassName(context, PlaceActivity.class.getName() + "$E" + slot);
        // The real Intent, the target info and the user travel as extras for the stub to unpack.
        stub.putExtra(PlaceRequest.EXTRA_INTENT, intent);
        stub.putExtra(PlaceRequest.EXTRA_INFO, stubInfo);
        stub.putExtra(PlaceRequest.EXTRA_USER_ID, userId);
        // Needed because context is the Context set by init, which may not be an Activity.
        stub.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(stub);
        return slot;
    }

    private ActivityInfo findActivity(ComponentName component, int userId) {
        if (component == null) {
            return null;
        }
        PackageInfo info = PackageCenterImpl.getInstance().getPackageInfo(component.getPackageName(), PackageManager.GET_ACTIVITIES, userId);
        if (info == null || info.activities == null) {
            return null;
        }
        for (ActivityInfo activity : info.activities) {
            // Compares against the full class name. The first match wins, and no match gives null.
            if (activity.name.equals(component.getClassName())) {
                return activity;
            }
        }
        return null;
    }
}
