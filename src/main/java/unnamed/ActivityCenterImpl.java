package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnovia.lib.component.PlaceActivity;

/**
 * Activity 中心的服务端实现: 从包中心取目标 Activity, 从 ProcessList 取桩位,
 * 启动 PlaceActivity$E&lt;桩位&gt;, 真正的 Intent 包在桩 Intent 里 (见 PlaceRequest).
 */
public class ActivityCenterImpl extends ActivityCenter.Stub {
    private static final ActivityCenterImpl INSTANCE = new ActivityCenterImpl();

    public static ActivityCenterImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public int startActivity(Intent intent, int userId) {
        ActivityInfo target = findActivity(intent.getComponent(), userId);
        if (target == null) {
            return START_NOT_FOUND;
        }
        String processName = target.processName != null ? target.processName : target.packageName;
        ProcessList processList = ProcessList.getInstance();
        ProcessRecord record = processList.getProcessRecord(processName, target.packageName, userId, true);
        if (record == null) {
            return START_NO_SLOT;
        }
        int slot = processList.getSlot(record);
        // 桩 Activity 没有单独的进程, 跑在应用自己的进程里
        ActivityInfo stubInfo = new ActivityInfo(target);
        stubInfo.processName = context.getApplicationInfo().processName;
        Intent stub = new Intent();
        stub.setClassName(context, PlaceActivity.class.getName() + "$E" + slot);
        stub.putExtra(PlaceRequest.EXTRA_INTENT, intent);
        stub.putExtra(PlaceRequest.EXTRA_INFO, stubInfo);
        stub.putExtra(PlaceRequest.EXTRA_USER_ID, userId);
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
            if (activity.name.equals(component.getClassName())) {
                return activity;
            }
        }
        return null;
    }
}
