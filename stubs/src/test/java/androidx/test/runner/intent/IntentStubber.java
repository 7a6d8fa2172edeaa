/* Stand-in for androidx.test:monitor (not served as a jar): the members Robolectric's runner calls. */
package androidx.test.runner.intent;

import android.app.Instrumentation;
import android.content.Intent;

public interface IntentStubber {
    Instrumentation.ActivityResult getActivityResultForIntent(Intent intent);
}
