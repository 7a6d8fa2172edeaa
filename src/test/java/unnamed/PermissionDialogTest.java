package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hello.wxspmy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    @Test
    public void buttonsOpenSettingsOrDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the description shown in tv_content.
        PermissionDialog dialog = new PermissionDialog(activity, "相机");
        dialog.show();
        // The prefix and suffix are hidden text (""), so only the passed description remains
        assertEquals("相机", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel only dismisses the dialog and starts no activity.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A dismissed dialog can be shown again.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The action and scheme are hidden text (""): no page on the device can take this Intent
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("", intent.getAction());
        // The data URI carries this app's package name as its scheme-specific part.
        assertEquals(activity.getPackageName(), intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void aDialogMadeWithOnlyAThemeOpensSettingsToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This constructor takes no description, but agree still opens the page for this package.
        PermissionDialog dialog = new PermissionDialog(activity, R.style.MyUsualDialog);
        dialog.show();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }
}
