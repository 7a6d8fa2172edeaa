package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.IApplicationThread;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActiveServiceManagerTest {
    private static final String PKG = "com.example.clone";
    private static final ComponentName SERVICE = new ComponentName(PKG, PKG + ".SyncService");
    private final Intent intent = new Intent().setComponent(SERVICE);
    private final IBinder caller = new Binder();
    private ActiveServiceManager services;

    /**
     * Keeps the last connected call, and count shows how often this client was told it connected.
     */
    static class Connection extends IServiceConnection.Stub {
        IBinder service;
        boolean dead;
        int count;

        @Override
        public void connected(ComponentName name, IBinder service, boolean dead) {
            assertEquals(SERVICE, name);
            this.service = service;
            this.dead = dead;
            count++;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Install the clone package (with SyncService) on the host, start the engine server
        new CloneLaunchTest().setUp();
        InstalledPackageStore.getInstance().installPackage(RuntimeEnvironment.getApplication().getCacheDir() + "/clone.apk", 2);
        PackageCenterImpl.getInstance().getInstalledPackage(PKG).setSettings(1, true, true, false);
        // The clone processes of both users are attached to the main thread
        for (int userId = 0; userId < 2; userId++) {
            // A thread proxy that returns null for every call lets the manager treat each user's
            // process as running without a real app thread.
            ProcessList.getInstance().getProcessRecord(PKG, PKG, userId, true).thread = (IApplicationThread) Proxy.newProxyInstance(
                    IApplicationThread.class.getClassLoader(), new Class<?>[] {IApplicationThread.class}, (proxy, method, args) -> null);
        }
        services = ServiceCenterImpl.getInstance().activeServices;
        // The manager is a shared singleton, so records left by earlier tests are cleared.
        services.servicesByUser.clear();
    }

    private ServiceRecord record(int userId) {
        return services.servicesByUser.get(userId).servicesByName.get(SERVICE);
    }

    private List<ActivityManager.RunningServiceInfo> running(int userId) {
        return services.getRunningServices(userId).list;
    }

    @Test
    public void startsAreCountedPerUserAndOnlyTheLatestStartIdStops() {
        // An unknown service class gives null. User 2 also gives null, because only users 0 and 1
        // were set up above.
        assertNull(services.startServiceLocked(caller, new Intent().setClassName(PKG, PKG + ".Missing"), 0, true));
        assertNull(services.startServiceLocked(caller, intent, 2, true));
        // Both starts for user 0 land on one record. With false as the last argument the service
        // still runs for user 1, but its running entry is not marked started.
        assertEquals(SERVICE, services.startServiceLocked(caller, intent, 0, true));
        assertEquals(SERVICE, services.startServiceLocked(caller, intent, 0, true));
        assertEquals(SERVICE, services.startServiceLocked(caller, intent, 1, false));
        ServiceRecord sr = record(0);
        assertEquals(2, sr.startCount);
        assertTrue(running(0).get(0).started);
        assertFalse(running(1).get(0).started);
        // Each user gets its own record, tied to that user's process.
        assertEquals(1, record(1).process.userId);

        // A stop by id works only for the latest start id. After two starts, id 1 is stale and id
        // 2 stops the service.
        assertFalse(services.stopServiceById(SERVICE, sr, 1, 0));
        assertEquals(1, running(0).size());
        assertTrue(services.stopServiceById(SERVICE, sr, 2, 0));
        assertTrue(running(0).isEmpty());
        assertEquals(1, running(1).size());
        // Returns 1 when a service was stopped and 0 when none was running for that user.
        assertEquals(1, services.stopServiceToken(caller, intent, null, 1));
        assertEquals(0, services.stopServiceToken(caller, intent, null, 1));
        assertTrue(running(1).isEmpty());
    }

    @Test
    public void serviceDoneWithUnbindLeavesOnlyItsOwnUsersList() {
        services.startServiceLocked(caller, intent, 0, true);
        services.startServiceLocked(caller, intent, 1, true);
        ServiceRecord sr = record(0);
        // The first done call leaves the service running. UNBIND_REASON removes only user 0's
        // running entry.
        services.serviceDoneExecuting(sr, 1, sr.startCount);
        assertEquals(1, running(0).size());
        services.serviceDoneExecuting(sr, ActiveServiceManager.UNBIND_REASON, sr.startCount);
        assertTrue(running(0).isEmpty());
        assertEquals(1, running(1).size());
        // Emptying user 0's list does not remove that user's entry from servicesByUser.
        assertEquals(2, services.servicesByUser.size());
    }

    @Test
    public void bindPublishRebindUnbindAndStopReachTheConnections() {
        Connection first = new Connection();
        // Without BIND_AUTO_CREATE nothing is bound and 0 is returned. With it, a record is
        // created that does not count as a start.
        assertEquals(0, services.bindService(caller, null, intent, null, first, 0, 0));
        assertEquals(1, services.bindService(caller, null, intent, null, first, Context.BIND_AUTO_CREATE, 0));
        ServiceRecord sr = record(0);
        assertEquals(0, sr.startCount);
        ServiceBinding binding = sr.findBinding(intent);
        // The bind is requested from the process but nothing is published yet, so peek gives null
        // and the client is not called.
        assertTrue(binding.requested);
        assertNull(services.peekServiceLocked(intent, null, 0));
        assertEquals(0, first.count);

        IBinder published = new Binder();
        // Publishing delivers the binder to the waiting connection and makes it visible to peek.
        services.publishServiceLocked(sr, intent, published);
        assertSame(published, first.service);
        assertSame(published, services.peekServiceLocked(intent, null, 0));

        // A published binding: a new client connects at once; asking for a rebind requests the service process once more
        Connection second = new Connection();
        // Cleared by hand, so the asserts below show that the rebind request sets it again.
        binding.requested = false;
        services.setServiceRebind(sr, intent, true);
        assertEquals(1, services.bindService(caller, null, intent, null, second, 0, 0));
        assertSame(published, second.service);
        assertFalse(second.dead);
        assertTrue(binding.requested);
        // The rebind flag is consumed by that request.
        assertFalse(binding.rebind);
        assertEquals(2, sr.connections.size());

        // The first unbind removes the connection. Repeating it, or trying another user, finds
        // nothing.
        assertTrue(services.unbindServiceLocked(first, 0));
        assertFalse(services.unbindServiceLocked(first, 0));
        assertFalse(services.unbindServiceLocked(first, 1));
        assertFalse(sr.connections.containsKey(first.asBinder()));
        // Stopping the service tells the remaining client it died, with a null binder. The first
        // client, already unbound, is not called again.
        assertEquals(1, services.stopServiceToken(caller, intent, null, 0));
        assertTrue(second.dead);
        assertNull(second.service);
        assertEquals(1, first.count);
        assertTrue(running(0).isEmpty());
    }
}
