package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArgumentPatchHookTest {

    /**
     * Three arguments let the test see which position each hook rewrites.
     */
    public interface QueryService {
        String query(String pkg, int uid, String opPkg);
    }

    @Test
    public void patchedArgumentsReachTheServiceThroughTheHookProxy() {
        Context context = RuntimeEnvironment.getApplication();
        String host = context.getPackageName();
        NullResultHookRegistry hooks = new NullResultHookRegistry(context);
        hooks.binderProxy = (QueryService) (pkg, uid, opPkg) -> pkg + "|" + uid + "|" + opPkg;
        QueryService service = (QueryService) hooks.getBinder();

        // Each addHook for the same name replaces the previous hook, so every call sees only the
        // latest one.
        hooks.addHook("query", new ArgumentPatchHook(context, 1, 0));
        // This hook puts the host package in the first argument and the process uid in the second.
        assertEquals(host + "|" + Process.myUid() + "|com.clone", service.query("com.clone", 12345, "com.clone"));
        hooks.addHook("query", new ArgumentPatchHook(context, -1, ArgumentPatchHook.ARG_SPECIAL));
        // With ARG_SPECIAL only the last argument becomes the host package.
        assertEquals("com.clone|12345|" + host, service.query("com.clone", 12345, "com.clone"));
        hooks.addHook("query", new HostPackageArgHook(context, -1));
        assertEquals(host + "|12345|com.clone", service.query("com.clone", 12345, "com.clone"));
        hooks.addHook("query", new FixedResultHook(context, "answer"));
        // FixedResultHook returns its value without calling the service.
        assertEquals("answer", service.query("com.clone", 12345, "com.clone"));
    }
}
