package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hello.wxspmy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsOneSpinnerWithItsMessageUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The message text shows only when it is given.
        LoadingDialog.show(activity, "loading");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tvLoad);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("loading", message.getText().toString());

        // 已在显示时不再弹第二个
        LoadingDialog.show(activity);
        // A second show while one dialog is up returns without creating a new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        LoadingDialog.dismiss(activity);
        assertFalse(dialog.isShowing());

        // 没有文字时文字行隐藏
        LoadingDialog.show(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertEquals(View.GONE, second.findViewById(R.id.tvLoad).getVisibility());
        LoadingDialog.dismiss(activity);
        assertFalse(second.isShowing());
    }
}
