package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.hello.wxspmy.R;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.selectapp.CurrentAppStore;
import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.PlaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.ArchUtils;
import unnamed.CloneLaunchTest;
import unnamed.Config;
import unnamed.FeatureFlags;
import unnamed.FileHashes;
import unnamed.InstalledPackageStore;
import unnamed.NoticeDialog;
import unnamed.NotificationPermissionGate;
import unnamed.OverlayPermissionGate;

@RunWith(RobolectricTestRunner.class)
public class DoubleOpenActivityTest {
    private static final String PKG = CloneLaunchTest.PKG;
    private Application app;
    private File apk;

    /** 和宿主同 ABI (sameAbi) 或不同 ABI 的 APK. */
    private void writeApk(boolean sameAbi) throws IOException {
        // hostIs64() == sameAbi picks arm64-v8a. On a 32-bit host, sameAbi=true gives armeabi-v7a,
        // and sameAbi=false gives arm64-v8a.
        String lib = ArchUtils.hostIs64() == sameAbi ? "lib/arm64-v8a/libx.so" : "lib/armeabi-v7a/libx.so";
        CloneLaunchTest.zip(apk, "classes.dex", lib);
    }

    private void saveOrder(int minver, int maxver) {
        OrderInfoResponse order = new OrderInfoResponse();
        order.setMinver(minver);
        order.setMaxver(maxver);
        order.setArmtype(1);
        order.setIspop(1);
        DataCache.saveOrder(app, order);
    }

    /** 跑主线程, 直到后台线程把结果发回来. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps. The main looper is idled each round so
        // results posted by background threads are handled, and the final assert fails if the
        // condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void assertLaunchedThroughStub() {
        Intent stub = shadowOf(app).getNextStartedActivity();
        // The launch must go through a PlaceActivity$E… stub. Creating E0 with that intent must
        // then start PKG's own launch intent.
        assertTrue(stub.getComponent().getClassName().startsWith(PlaceActivity.class.getName() + "$E"));
        Robolectric.buildActivity(PlaceActivity.E0.class, stub).create();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(PKG).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The engine's store is reached through this provider, so it is registered before any
        // install or activity.
        Robolectric.setupContentProvider(MultContentProvider.class, Config.AUTHORITY);
        apk = new File(app.getCacheDir(), "clone.apk");
        writeApk(true);
        CloneLaunchTest.installOnHost(app, apk.getPath(), 7);
    }

    @After
    public void tearDown() {
        // These are static and are reset so one test's package, ABI type or flag cannot leak into
        // the next.
        DoubleOpenActivity.expectedPackage = "";
        FeatureFlags.armType = 0;
        FeatureFlags.hhEnabled = false;
    }

    @Test
    public void newUserStartsTheStoredChoiceInTheEngine() throws InterruptedException {
        CurrentAppStore.setCurrentApp(app, PKG);
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        // 新用户没开悬浮窗: 先过提示框, 选继续
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_continue).performClick();
        runUntil(activity::isFinishing);
        assertEquals(7, InstalledPackageStore.getInstance().queryEntry(PKG).storedVersionCode);
        assertLaunchedThroughStub();
    }

    @Test
    public void packageNotInstalledEndsInTheErrorTextWithTheSupportLink() throws InterruptedException {
        // Overlay permission is granted so no permission dialog comes before the error.
        ShadowSettings.setCanDrawOverlays(true);
        CurrentAppStore.setCurrentApp(app, "com.example.missing");
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        TextView kefu = activity.findViewById(R.id.txtKefu);
        runUntil(() -> kefu.getVisibility() == View.VISIBLE);
        TextView main = activity.findViewById(R.id.txtMain);
        assertEquals(View.VISIBLE, main.getVisibility());
        // 错误文字是隐藏的空串
        assertEquals("", main.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txtBiantai).getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        kefu.performClick();
        // The support link opens CustomerServiceActivity.
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overlayGateThenTheNoticeWhoseHiddenColourIsCaught() throws InterruptedException {
        CurrentAppStore.setCurrentApp(app, PKG);
        assertEquals(OverlayPermissionGate.State.REQUIRED, OverlayPermissionGate.getState());
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        // 2 = 去设置: 本应用的悬浮窗设置, 请求码 9999
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_settings).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(9999, settings.requestCode);

        // 通知提醒的三个条件都满足: ND 的字段初始化里隐藏的颜色抛错, DO 接住后照常启动
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(OverlayPermissionGate.State.GRANTED, OverlayPermissionGate.getState());
        saveOrder(0, 0);
        // commit() writes synchronously, so the value is stored before the activity reads it.
        app.getSharedPreferences("beauty_state", 0).edit().putBoolean("enabled", true).commit();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotificationPermissionGate.isGranted(app));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new NoticeDialog(activity, activity, ""));
        // Delivering the settings result for request 9999 is what moves the flow on to the launch.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        runUntil(activity::isFinishing);
        assertLaunchedThroughStub();
    }

    @Test
    public void expectedPackageGoesToTheDownloadByAbiAndOrderLimitsElseKeepsAVerifiedCopy() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("", CurrentAppStore.getCurrentApp(app));
        DoubleOpenActivity.expectedPackage = PKG;
        // 没存过选择时是 expectedPackage
        assertEquals(PKG, CurrentAppStore.getCurrentApp(app));

        // 另一种 ABI, 或版本 7 不在 [minver, maxver) 里: 改走下载框 (订单 armtype 1, ishh 0)
        int[][] cases = {{0, 0, 0}, {1, 8, 0}, {1, 0, 7}};
        for (int[] c : cases) {
            writeApk(c[0] == 1);
            saveOrder(c[1], c[2]);
            DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
            runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadArm) != null);
            assertFalse(activity.isFinishing());
            // While the download dialog is up, nothing has been installed in the engine.
            assertNull(InstalledPackageStore.getInstance().queryEntry(PKG));
            ShadowDialog.getLatestDialog().dismiss();
            // The reset makes sure the next round waits for its own dialog, not the one just
            // dismissed.
            ShadowDialog.reset();
        }

        // The last loop case wrote a same-ABI APK, and 7 lies in [7, 8), so this run installs.
        saveOrder(7, 8);
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        runUntil(activity::isFinishing);
        // Subfile index 1 is used on a 64-bit host and 2 otherwise.
        File copy = new File(StoragePaths.getSubFilePath(app, PKG, ArchUtils.hostIs64() ? 1 : 2));
        // A non-null hash shows the copy exists. The next line shows its bytes match the source
        // APK.
        assertNotNull(FileHashes.md5(copy));
        assertEquals(FileHashes.md5(apk), FileHashes.md5(copy));
        // 校验过的副本放在应用自己的存储里, 别的应用换不掉
        assertTrue(copy.getPath().startsWith(app.getFilesDir().getParent()));
        assertLaunchedThroughStub();
    }
}
