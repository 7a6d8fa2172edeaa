package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hello.wxspmy.R;

/**
 * Overlay permission prompt before starting a clone, a plain Dialog: continue is 1, go to settings is 2.
 */
public class OverlayPermissionDialog {
    private final Dialog dialog;
    private NoticeCallback callback;

    public OverlayPermissionDialog(Activity activity, Context context) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_upgrade);
        // Not cancelable, so back presses and outside taps do nothing; the callback only ever
        // receives 1 or 2.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.upgrade_continue).setOnClickListener(v -> close(1));
        dialog.findViewById(R.id.upgrade_settings).setOnClickListener(v -> close(2));
    }

    public void setCallback(NoticeCallback callback) {
        this.callback = callback;
    }

    public void show(int position) {
        dialog.show();
    }

    private void close(int result) {
        // Dismissed before the callback runs, so the callback can open settings or another dialog
        // without this one still on top.
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
