/*
 * Shows one app-wide loading dialog with an optional message, tracked through a static instance so
 * that show calls made while it is visible do nothing. Each static show builds a fresh dialog.
 * dismiss closes it and clears the reference. onStop also clears the reference when the dialog
 * stops some other way, so a later show is not blocked by a stale instance.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hello.wxspmy.R;

public class LoadingDialog extends Dialog {
    private String message;
    private boolean cancelable;
    private static LoadingDialog dialogInstance;

    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context);
        this.cancelable = cancelable;
        this.message = message;
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.customdialog_layout);
        configureWindow();
        TextView tvLoad = (TextView) findViewById(R.id.tvLoad);
        // The message view is made visible only for a non-empty message; otherwise the layout's
        // own visibility applies.
        if (!TextUtils.isEmpty(message)) {
            tvLoad.setVisibility(View.VISIBLE);
            tvLoad.setText(message);
        }
    }

    private void configureWindow() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 70% of the display width; for example, a 1080 px display gives 756 px.
        layoutParams.width = (int) (display.getWidth() * 0.7);
        getWindow().setAttributes(layoutParams);
        // The decor background is made fully transparent so that only the inflated layout is
        // visible.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    public static void show(Context context) {
        showInternal(context, null, true);
    }

    public static void show(Context context, int messageId) {
        showInternal(context, context.getResources().getString(messageId), true);
    }

    public static void show(Context context, String message) {
        showInternal(context, message, true);
    }

    private static void showInternal(Context context, String message, boolean cancelable) {
        try {
            // Showing a window on a finishing Activity can throw, so the call is skipped.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (dialogInstance != null && dialogInstance.isShowing()) {
                return;
            }
            // Every public overload passes cancelable as true, so the back key in onKeyDown is
            // never swallowed for these dialogs.
            dialogInstance = new LoadingDialog(context, cancelable, message);
            dialogInstance.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(Context context) {
        try {
            if (dialogInstance != null && dialogInstance.isShowing()) {
                dialogInstance.dismiss();
                // The reference is cleared so that the next show builds a new dialog for its own
                // context. The context argument is not read.
                dialogInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialogInstance = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 按返回键取消时也放开静态引用
        if (dialogInstance == this) {
            dialogInstance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
