package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限关口: 弹窗在非 Activity 的 Context 上要用悬浮窗.
 */
public class PrivacyGate {
    public enum State { REQUIRED, GRANTED }

    public static State getState() {
        return Settings.canDrawOverlays(AppContextHolder.getInstance().getContext()) ? State.GRANTED : State.REQUIRED;
    }

    /** 打开本应用的悬浮窗设置, 返回时回到 9999. */
    public static void showPrivacy(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 9999);
    }
}
