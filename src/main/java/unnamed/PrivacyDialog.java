package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.com.wechat.special.lib.AgreementActivity;
import com.hello.wxspmy.R;

/**
 * Consent to the user agreement and privacy policy, on a plain Dialog: agree gives 2, refuse
 * gives 1; the two links open the documents.
 */
public class PrivacyDialog {
    private final Activity activity;
    private final Dialog dialog;
    private NoticeCallback callback;

    /**
     * context is not used; the dialog and the document links use activity.
     */
    public PrivacyDialog(Activity activity, Context context) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // Back and outside taps cannot close it, so it ends only through agree or refuse.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.privacy_agree).setOnClickListener(v -> finish(2));
        dialog.findViewById(R.id.privacy_refuse).setOnClickListener(v -> finish(1));
        dialog.findViewById(R.id.privacy_user_agreement).setOnClickListener(v -> openAgreement(true));
        dialog.findViewById(R.id.privacy_policy_link).setOnClickListener(v -> openAgreement(false));
    }

    public void setCallback(NoticeCallback callback) {
        this.callback = callback;
    }

    /**
     * position is not used.
     */
    public void show(int position) {
        dialog.show();
    }

    private void finish(int result) {
        // The callback runs after dismissal; with no callback set, the result is dropped.
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void openAgreement(boolean isUserAgreement) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        // true opens the user agreement, false the privacy policy.
        intent.putExtra("isxieyi", isUserAgreement);
        activity.startActivity(intent);
    }
}
