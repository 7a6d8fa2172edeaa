package com.welnovia.lib.component.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Choosers (ACTION_CHOOSER) started by a clone are shown in the host through this.
 */
public class ChooserActionActivity extends Activity {

    public static boolean isChooserAction(Intent intent) {
        // A missing action gives false. A null intent throws.
        return Intent.ACTION_CHOOSER.equals(intent.getAction());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent chooser = new Intent(getIntent());
        // Clearing the component lets the copy resolve by its action instead of coming back to
        // this activity.
        chooser.setComponent(null);
        try {
            startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity finishes whether or not the start succeeded, so it never stays on screen.
        finish();
    }
}
