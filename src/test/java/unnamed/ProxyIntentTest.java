package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyIntentTest {
    private static final String SYNC = "com.example.clone.SYNC";
    private static final String DONE = "com.example.clone.DONE";

    private static String proxied(String action) {
        // The action that a broadcast with this action gets once wrapped for user 0.
        return new ProxyIntent(0, new Intent(action)).toProxyIntent().getAction();
    }

    @Test
    public void wrappedBroadcastMatchesRewrittenFilterAndUnwrapsToTheOriginal() {
        Intent original = new Intent(SYNC).setClassName("com.example.clone", "com.example.clone.Receiver").putExtra("n", 3);
        // Wrapping drops the explicit component and replaces the action, so the broadcast goes out
        // implicit.
        Intent wrapped = new ProxyIntent(1, original).resolveIntent();
        assertNull(wrapped.getComponent());
        assertFalse(SYNC.equals(wrapped.getAction()));

        // Each non-local action is rewritten only once; local actions stay as they are
        IntentFilter filter = new IntentFilter(SYNC);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(DONE);
        // Rewrites the filter in place and returns the same object.
        assertSame(filter, ProxyIntent.rewriteActions(filter));
        // Still three actions: each one is replaced, and none is added.
        assertEquals(3, filter.countActions());
        assertTrue(filter.hasAction(wrapped.getAction()));
        // DONE was wrapped for user 0 and SYNC for user 1, yet both match. The rewritten action
        // does not depend on the user id.
        assertTrue(filter.hasAction(proxied(DONE)));
        assertTrue(filter.hasAction(Intent.ACTION_SCREEN_OFF));
        assertFalse(filter.hasAction(SYNC));

        // Unwrapping restores the user id, action, component and extras.
        ProxyIntent received = new ProxyIntent(wrapped);
        assertEquals(1, received.userId);
        assertEquals(SYNC, received.action);
        assertTrue(original.filterEquals(received.intent));
        assertEquals(3, received.intent.getIntExtra("n", 0));
    }

    @Test
    public void blockedActionsAreDroppedLocalOnesComeAsTheyAreExplicitOnesByComponent() {
        // A blocked action gives null, so callers must handle null.
        assertNull(new ProxyIntent(0, new Intent(Intent.ACTION_BOOT_COMPLETED)).resolveIntent());

        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        ProxyIntent local = new ProxyIntent(screenOff);
        // -1 marks an intent that was never wrapped. It is handed back as the same object.
        assertEquals(-1, local.userId);
        assertSame(screenOff, local.intent);

        ComponentName receiver = new ComponentName("com.example.clone", "com.example.clone.Receiver");
        Intent wrapped = new ProxyIntent(0, new Intent().setComponent(receiver)).resolveIntent();
        // An explicit intent is matched by a filter built from its component alone.
        assertTrue(ProxyIntent.toIntentFilter(receiver).hasAction(wrapped.getAction()));
        assertEquals(receiver, new ProxyIntent(wrapped).intent.getComponent());
    }
}
