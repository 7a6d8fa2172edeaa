package com.solrolor.lib.selectapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hello.wxspmy.R;
import com.welnovia.lib.component.MultContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CloneLaunchTest;
import unnamed.Config;
import unnamed.InstalledPackageStore;

@RunWith(RobolectricTestRunner.class)
public class SelectAppActivityTest {

    /**
     * Registers a host package with the given flags and a red icon, so the host's icon lookup
     * returns a drawable.
     */
    private static void installOnHost(Application app, String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.RED));
    }

    @Test
    public void listsClonesAndUserAppsButItsConfirmCannotBePressed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The engine's store is reached through this provider, so it must be registered before the
        // engine install.
        Robolectric.setupContentProvider(MultContentProvider.class, Config.AUTHORITY);
        String apkPath = CloneLaunchTest.zip(new File(app.getCacheDir(), "clone.apk"), "classes.dex").getPath();
        CloneLaunchTest.installOnHost(app, apkPath, 7);
        shadowOf(app.getPackageManager()).setApplicationIcon(CloneLaunchTest.PKG, new ColorDrawable(Color.BLUE));
        InstalledPackageStore.getInstance().installPackage(apkPath, 2);
        // Marked as a system app on the host: in the list it can only come from the engine
        PackageInfo clone = app.getPackageManager().getPackageInfo(CloneLaunchTest.PKG, 0);
        clone.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(clone);
        installOnHost(app, "com.example.user", 0);
        installOnHost(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM);

        SelectAppActivity activity = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApps);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            packages.add(((AppInfo) list.getAdapter().getItem(i)).getPackageName());
        }
        // Clones in the engine come first; system apps on the host are not listed
        assertEquals(0, packages.indexOf(CloneLaunchTest.PKG));
        assertTrue(packages.contains("com.example.user"));
        assertFalse(packages.contains("com.example.system"));

        // A null convertView makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(((AppInfo) list.getAdapter().getItem(0)).getAppName(), ((TextView) row.findViewById(R.id.app_title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.app_img)).getDrawable());
        // A user app's icon comes from the host package manager.
        assertNotNull(((AppInfo) list.getAdapter().getItem(packages.indexOf("com.example.user"))).getIcon());

        // The confirm dialog's title, message and both buttons are hidden empty strings: the platform hides buttons with empty labels, so the user cannot confirm
        row.findViewById(R.id.app_start).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, confirm.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // Only showing the dialog does not save a choice.
        assertEquals("", CurrentAppStore.getCurrentApp(app));

        // Past this gate: the choice is saved and the page closes, but the implicit restart Intent has an empty action, so no Activity takes it
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CloneLaunchTest.PKG, CurrentAppStore.getCurrentApp(app));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals("", restart.getAction());
        // Nothing resolves the restart intent, so it starts no activity.
        assertNull(app.getPackageManager().resolveActivity(restart, 0));
    }
}
