package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Overlay permission gate: dialogs on a non-Activity Context need the overlay.
 */
public class OverlayPermissionGate {
    public enum State { REQUIRED, GRANTED }

    public static State getState() {
        // Read again on each call through the application context, so no Activity is needed and a
        // grant made in settings shows up at once.
        return Settings.canDrawOverlays(AppContextHolder.getInstance().getContext()) ? State.GRANTED : State.REQUIRED;
    }

    /** Opens this app's overlay settings; comes back with request code 9999. */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // The settings screen returns to onActivityResult with 9999; call getState there again
        // rather than relying on the result code.
        activity.startActivityForResult(intent, 9999);
    }
}
