package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatingHintViewTest {

    @Test
    public void sideLabelOnTheActivityHidesTheOverlayWhileItsDialogShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FloatingHintView().attach(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // attach adds its view last under the content frame, so the last child is the overlay
        // root.
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The label is the first child of the root's first child group.
        TextView label = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("", label.getText().toString());

        label.performClick();
        assertEquals(View.GONE, root.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog dismiss listeners run from a message on the main looper, so the overlay is
        // restored only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.getVisibility());
    }
}
