package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void openFileFromTheApplicationStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // An Application context has no task of its own, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK. It must have exactly these two flags and nothing else.
        FileUtils.openFile(app, app.getFilesDir() + "/update.apk");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}
