package com.welnovo.solrolor;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void processStartSetsUpContextAndRecordsCurrentActivity() {
        // Robolectric creates the application before the test runs, so the holder already has its
        // context.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().getContext());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // The current activity is recorded on create and cleared again on destroy.
        assertSame(controller.get(), AppContextHolder.getInstance().getCurrentActivity());
        controller.destroy();
        assertSame(null, AppContextHolder.getInstance().getCurrentActivity());
    }
}
