package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.welnovia.lib.component.MultClientManager;
import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.MultServerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EngineServerTest {
    private Application app;

    /** A binder as another process would get it: queryLocalInterface finds nothing, every call goes through a Parcel. */
    static IBinder remote(final IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MultContentProvider.class, Config.AUTHORITY);
    }

    @Test
    public void providerHandsOutServerBinderOnlyForItsMethod() throws RemoteException {
        IBinder binder = BinderBundle.unwrap(new ProviderCall.Builder(app, Config.AUTHORITY).setMethod(ReflectiveFactory.create("")).build());
        assertTrue(binder instanceof MultServerManager);
        assertNull(new ProviderCall.Builder(app, Config.AUTHORITY).setMethod("other").build());
        assertNull(new ProviderCall.Builder(null, Config.AUTHORITY).setMethod("").build());

        IServerManager proxy = IServerManager.Stub.asInterface(remote(binder));
        assertNotSame(binder, proxy);
        assertSame(ActivityCenterImpl.getInstance(), proxy.getActivityCenter());
        assertSame(UserCenter.getInstance(), proxy.getUserCenter());
        assertSame(ProcessList.getInstance(), proxy.getProcessCenter());
        assertTrue(proxy.waitForReady());
    }

    @Test
    public void waitForConnectedEndsWhenTheServiceCannotBeStartedOrBound() throws InterruptedException {
        for (final boolean startRefused : new boolean[] {false, true}) {
            MultClientManager client = new MultClientManager();
            client.Init(new ContextWrapper(app) {
                @Override
                public ComponentName startService(Intent service) {
                    if (startRefused) {
                        throw new IllegalStateException("background start not allowed");
                    }
                    return service.getComponent();
                }

                @Override
                public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                    return false;
                }
            });
            client.connectToService();
            Thread waiter = new Thread(client::waitForConnected);
            waiter.setDaemon(true);
            waiter.start();
            waiter.join(5000);
            assertFalse(waiter.isAlive());
            assertFalse(client.isConnected());
        }
    }

    @Test
    public void userListIsKeptInTheAppFiles() {
        AdCenterClient client = AdCenterClient.getInstance();
        assertEquals(1, client.getInfoList(false).size());
        assertTrue(client.hasInfo(0));
        assertFalse(client.hasInfo(3));
        assertEquals("guest", client.getInfo("guest", 3).name);

        UserCenter.getInstance().init(app);
        assertEquals(2, client.getInfoList(false).size());
        assertTrue(client.hasInfo(3));
        assertEquals("guest", client.getInfo("other", 3).name);
    }

    @Test
    public void stubSlotsArePerProcessAndUserAndReusedWhenFreed() {
        ProcessList list = ProcessList.getInstance();
        ProcessRecord a = list.getProcessRecord("a", "pkg.a", 0, true);
        assertSame(a, list.getProcessRecord("a", "pkg.a", 0, true));
        ProcessRecord aUser1 = list.getProcessRecord("a", "pkg.a", 1, true);
        ProcessRecord b = list.getProcessRecord("b", "pkg.b", 0, true);
        assertEquals(0, list.getSlot(a));
        assertEquals(1, list.getSlot(aUser1));
        assertEquals(2, list.getSlot(b));
        assertNull(list.getProcessRecord("c", "pkg.c", 0, false));

        list.unbindProcess("pkg.a", 0);
        assertEquals(ProcessList.STATE_FREE, list.getProcessState(0));
        assertEquals(0, list.getSlot(list.getProcessRecord("c", "pkg.c", 0, true)));
        for (int i = 3; i < ProcessList.SLOT_COUNT; i++) {
            list.getProcessRecord("p" + i, "pkg.p", 0, true);
        }
        assertEquals(ProcessList.SLOT_COUNT, list.getProcessCount());
        assertNull(list.getProcessRecord("full", "pkg.full", 0, true));
    }

    @Test
    public void apkIs64OnlyWithA64BitLibEntry() throws IOException {
        File dir = app.getCacheDir();
        assertTrue(ArchUtils.apkIs64(CloneLaunchTest.zip(new File(dir, "arm64.apk"), "classes.dex", "lib/arm64-v8a/libx.so").getPath()));
        assertTrue(ArchUtils.apkIs64(CloneLaunchTest.zip(new File(dir, "x64.apk"), "lib/x86_64/libx.so").getPath()));
        assertFalse(ArchUtils.apkIs64(CloneLaunchTest.zip(new File(dir, "arm32.apk"), "lib/armeabi-v7a/libx.so", "assets/lib/arm64-v8a/x").getPath()));
        assertFalse(ArchUtils.apkIs64(new File(dir, "missing.apk").getPath()));
    }
}
