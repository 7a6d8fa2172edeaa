package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.PlaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CloneLaunchTest {
    public static final String PKG = "com.example.clone";
    private static final String MAIN = PKG + ".MainActivity";
    private Application app;
    private String apkPath;

    /** A zip file whose entries have the given names. */
    public static File zip(File file, String... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.closeEntry();
            }
        }
        return file;
    }

    /** Installs on the host a package with a launcher Activity and an APK file. */
    public static void installOnHost(Application app, String apkPath, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apkPath;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PKG;
        activity.name = MAIN;
        activity.applicationInfo = info.applicationInfo;
        ServiceInfo service = new ServiceInfo();
        service.packageName = PKG;
        service.name = PKG + ".SyncService";
        info.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(PKG, MAIN), filter);
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // On a device the provider (engine server) is created when the process starts; Robolectric waits for the first call
        Robolectric.setupContentProvider(MultContentProvider.class, Config.AUTHORITY);
        apkPath = zip(new File(app.getCacheDir(), "clone.apk"), "classes.dex").getPath();
        installOnHost(app, apkPath, 7);
    }

    @Test
    public void installedPackageLaunchesThroughStubToItsLaunchIntent() {
        InstalledPackageStore store = InstalledPackageStore.getInstance();
        assertEquals(PackageCenter.STATUS_INSTALLED, store.installPackage(apkPath, 2));
        AppEntry entry = store.queryEntry(PKG);
        assertEquals(apkPath, entry.apkPath);
        assertEquals(7, entry.storedVersionCode);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PKG);
        assertEquals(0, LaunchHelper.getInstance().launch(launch, 0));
        Intent stub = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName() + "$E0", stub.getComponent().getClassName());

        Robolectric.buildActivity(PlaceActivity.E0.class, stub).create();
        Intent real = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(PKG, MAIN), real.getComponent());
    }

    @Test
    public void afterTheOriginalAppIsUpdatedTheCloneLaunchesFromItsNewApk() throws IOException {
        InstalledPackageStore.getInstance().installPackage(apkPath, 2);
        // The update puts the new APK at a new path and removes the old one
        String updated = zip(new File(app.getCacheDir(), "clone-2.apk"), "classes.dex").getPath();
        installOnHost(app, updated, 8);
        assertTrue(new File(apkPath).delete());

        assertEquals(updated, PackageQuery.getInstance().getPackageInfo(PKG, 0, 0).applicationInfo.sourceDir);
        assertEquals(8, InstalledPackageStore.getInstance().queryEntry(PKG).storedVersionCode);
        LaunchHelper.getInstance().launch(app.getPackageManager().getLaunchIntentForPackage(PKG), 0);
        Robolectric.buildActivity(PlaceActivity.E0.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals(new ComponentName(PKG, MAIN), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aLaunchForAnotherUserEndsInTheRealActivityOnce() {
        InstalledPackageStore.getInstance().installPackage(apkPath, 2);
        PackageCenterImpl.getInstance().getInstalledPackage(PKG).setSettings(1, true, true, false);
        LaunchHelper.getInstance().launch(app.getPackageManager().getLaunchIntentForPackage(PKG), 1);
        Robolectric.buildActivity(PlaceActivity.E0.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals(new ComponentName(PKG, MAIN), shadowOf(app).getNextStartedActivity().getComponent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installStatusAndRecordsSurviveAServerRestart() throws IOException {
        InstalledPackageStore store = InstalledPackageStore.getInstance();
        assertEquals(PackageCenter.STATUS_NO_FILE, store.installPackage(new File(app.getCacheDir(), "none.apk").getPath(), 2));
        assertEquals(PackageCenter.STATUS_BAD_APK, store.installPackage(zip(new File(app.getCacheDir(), "bad.apk"), "x").getPath(), 2));
        assertFalse(store.isInstalled(PKG));
        assertEquals(PackageCenter.STATUS_INSTALLED, store.installPackage(apkPath, 2));
        assertEquals(PackageCenter.STATUS_KEPT, store.installPackage(apkPath, 2));
        installOnHost(app, apkPath, 8);
        assertEquals(PackageCenter.STATUS_KEPT, store.installPackage(apkPath, 0));
        assertEquals(PackageCenter.STATUS_UPDATED, store.installPackage(apkPath, 2));

        PackageCenterImpl.getInstance().init(app);
        assertTrue(store.isInstalled(PKG));
        assertEquals(8, store.queryEntry(PKG).storedVersionCode);
        assertEquals(PKG, store.getEntries(0).get(0).packageName);
        assertTrue(store.getEntries(1).isEmpty());
        assertEquals(apkPath, PackageQuery.getInstance().getPackageInfo(PKG, 0, 0).applicationInfo.sourceDir);
        assertNull(PackageQuery.getInstance().getPackageInfo(PKG, 0, 1));
    }

    @Test
    public void centersAnswerThroughTheirProxiesAndWrapTheRealIntent() throws RemoteException {
        PackageCenter packages = PackageCenter.Stub.asInterface(EngineServerTest.remote(PackageCenterImpl.getInstance()));
        assertEquals(PackageCenter.STATUS_INSTALLED, packages.installPackage(apkPath, 2));
        assertEquals(apkPath, packages.getInstalledPackage(PKG).processName);
        assertNull(packages.getInstalledPackage("none"));
        assertEquals(1, packages.getInstalledPackages(0).size());
        assertEquals(PKG, packages.getPackageInfo(PKG, 0, 0).packageName);
        assertEquals(PKG + ".SyncService", packages.resolveService(new Intent().setClassName(PKG, PKG + ".SyncService"), 0).name);
        assertNull(packages.resolveService(new Intent().setClassName(PKG, PKG + ".Missing"), 0));

        ActivityCenter activities = ActivityCenter.Stub.asInterface(EngineServerTest.remote(ActivityCenterImpl.getInstance()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PKG);
        assertEquals(ActivityCenter.START_NOT_FOUND, activities.startActivity(new Intent().setClassName(PKG, PKG + ".Other"), 0));
        assertEquals(ActivityCenter.START_NOT_FOUND, activities.startActivity(launch, 1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, activities.startActivity(launch, 0));
        Intent stub = shadowOf(app).getNextStartedActivity();
        assertTrue((stub.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PlaceRequest request = new PlaceRequest(stub);
        assertEquals(launch.getComponent(), request.intent.getComponent());
        assertEquals(CurrentProcess.getProcessName(), request.processInfo.processName);
        assertEquals(MAIN, request.processInfo.name);
        assertEquals(0, request.userId);
    }
}
