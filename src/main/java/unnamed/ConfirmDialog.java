package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hello.wxspmy.R;

/** Confirm dialog (log out): OK/Cancel; closes on click, then calls back. */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    private Context context;
    private Context dialogContext;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmDialog(Context context, Context dialogContext, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.context = context;
        this.dialogContext = dialogContext;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void show(int animState) {
        final Dialog dialog = new Dialog(dialogContext);
        // Inflated with context but shown in a Dialog built on dialogContext; the two may differ.
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
        view.findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes even if the listener throws.
                dialog.dismiss();
                // The listeners are not null-checked; both must be non-null before show is called.
                confirmListener.onConfirm(v);
            }
        });
        view.findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel also dismisses before calling back, matching OK.
                cancelListener.onCancel(v);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
