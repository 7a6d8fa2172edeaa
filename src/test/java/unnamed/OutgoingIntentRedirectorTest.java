package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welnovia.lib.component.stub.ChooserActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class OutgoingIntentRedirectorTest {
    private static final String CLONE = "com.example.clone";

    @Test
    public void ordinaryIntentsAreLeftAloneAndChoosersGoToTheHostChooserOffCustomRoms() {
        Context context = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        // A VIEW intent is not a chooser, so it is left untouched and gets no component.
        assertEquals(OutgoingIntentRedirector.RESULT_NONE, OutgoingIntentRedirector.redirect(view, context, CLONE, 3, null, "u", 1));
        assertNull(view.getComponent());

        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SEND), null);
        // Off the custom ROM, a chooser is sent to ChooserActionActivity in this app.
        assertEquals(OutgoingIntentRedirector.RESULT_HANDLED, OutgoingIntentRedirector.redirect(chooser, context, CLONE, 3, new Bundle(), "u", 1));
        assertEquals(new ComponentName(context, ChooserActionActivity.class), chooser.getComponent());
        // The keys of all four extras are the hidden "": only the user put last remains
        assertEquals(1, chooser.getIntExtra("", -1));

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        Intent onCustomRom = Intent.createChooser(new Intent(Intent.ACTION_SEND), null);
        // With this property set, choosers are no longer redirected.
        assertEquals(OutgoingIntentRedirector.RESULT_NONE, OutgoingIntentRedirector.redirect(onCustomRom, context, CLONE, 3, null, "u", 1));
        assertNull(onCustomRom.getComponent());
    }
}
