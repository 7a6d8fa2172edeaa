/*
 * Opens the user's selected app, copying it into an internal package store first when it needs
 * installing or updating. onCreate runs checkPermissions, which may show an overlay dialog. Then
 * showStartupDialog sets selectedPackage and may show a notice dialog, and setupView reads cached
 * order settings into FeatureFlags and picks a route. The route is a direct launch, launchApp, or
 * a hand-off to WxApkLauncher, WxFileDownloader or UpdateDialog, whose results come back through
 * resultHandler into installAndLaunch. Worker threads never touch views: they post to mainHandler,
 * and setupView must run first because it binds the TextViews that the status and error helpers
 * use.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.DialogConstants;
import com.com.wechat.special.lib.UpdateDialog;
import com.com.wechat.special.lib.WxApkLauncher;
import com.com.wechat.special.lib.WxFileDownloader;
import com.welnovo.lib.FileUtils;
import com.welnovia.lib.utils.UtilStrings;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.pay.PayStrings;
import com.solrolor.lib.selectapp.CurrentAppStore;

import java.io.File;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppEntry;
import unnamed.ApkParser;
import unnamed.ArchUtils;
import unnamed.DialogStrings;
import unnamed.ErrorText;
import unnamed.FeatureFlags;
import unnamed.FileHashes;
import unnamed.InstalledPackageStore;
import unnamed.LaunchHelper;
import unnamed.NoticeCallback;
import unnamed.NoticeDialog;
import unnamed.NotificationPermissionGate;
import unnamed.OverlayPermissionDialog;
import unnamed.OverlayPermissionGate;
import unnamed.PackageCenter;
import com.hello.wxspmy.R;
import unnamed.ResourceText;
import unnamed.TextCodec;
import unnamed.TextStrings;
import unnamed.VersionCheck;

/**
 * The annotation limits lint checks to API 19 and above; it does not stop the class from loading
 * on older devices.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class DoubleOpenActivity extends Activity {
    final String placeholder = "";
    /**
     * Holds the installed versionCode of selectedPackage, or 0 when that package is not installed.
     * setupView fills it before getLaunchMode reads it against the order limits.
     */
    int targetVersionCode = 0;
    /**
     * Text shown while an install runs. setupView assigns it based on FeatureFlags.hhEnabled.
     */
    String statusMessage = "";
    /**
     * Static, so it is shared by every instance and every worker thread. showStartupDialog sets it
     * from CurrentAppStore before any launch logic reads it.
     */
    public static String selectedPackage = "";
    /**
     * When selectedPackage equals this, the ABI, stored-copy and order-version checks apply; any
     * other package is installed into the store as is.
     */
    public static String expectedPackage = "";
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and posted runnables may touch views.
     */
    final Handler mainHandler = new Handler();
    TextView kefuText;
    /**
     * Kept as fields so onDestroy can cancel whichever helper was started.
     */
    WxApkLauncher installer;
    UpdateDialog legacyLauncher;
    TextView mainText;
    TextView closeView;
    /**
     * Set once the overlay dialog is accepted, so the recursive checkPermissions call moves on
     * instead of showing the dialog again.
     */
    private boolean popupShown = false;
    private boolean dialogAccepted = false;
    /**
     * Passed to WxApkLauncher and WxFileDownloader. what 1 carries an APK path in obj for
     * installAndLaunch, what 2 shows an error, and any other value is ignored.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DoubleOpenActivity.this.installAndLaunch(msg.obj.toString());
                    return;
                case 2:
                    DoubleOpenActivity.this.showErrorMessage(OrderInfoRequest.decryptXorString(""));
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Scans every installed package for a name match and loads its label. It returns an empty
     * string when the package is absent or the lookup throws.
     */
    public static String getAppLabel(Context context, String pkgName) {
        String appLabel = "";
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> localAppList = pm.getInstalledPackages(0);
            for (int i = 0; i < localAppList.size(); i++) {
                PackageInfo info = localAppList.get(i);
                if (info.packageName.equals(pkgName)) {
                    appLabel = info.applicationInfo.loadLabel(AppContextHolder.getInstance().getPackageManager()).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appLabel.isEmpty() ? "" : appLabel;
    }

    /**
     * Posts to the main thread, so worker threads may call it. Unlike showStatusText, it also
     * reveals the customer-service link next to the message.
     */
    private void showErrorMessage(final String errorText) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.GONE);
                DoubleOpenActivity.this.kefuText.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.mainText.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.mainText.setText(errorText);
            }
        });
    }

    /**
     * Runs the install on a background thread. useClone picks the status text and makes a negative
     * install status non-fatal, so with useClone true the code still goes on to copy and launch.
     */
    private void launchApp(final boolean useClone) {
        new Thread(TextStrings.get("")) {
            @Override
            public void run() {
                try {
                    // Yields an empty string when selectedPackage is not installed on the device.
                    String srcApkPath = DoubleOpenActivity.getApkPath(DoubleOpenActivity.this, DoubleOpenActivity.selectedPackage);
                    // Packages other than expectedPackage skip the ABI and order checks and are
                    // installed straight into the store.
                    if (!DoubleOpenActivity.selectedPackage.equals(DoubleOpenActivity.expectedPackage)) {
                        DoubleOpenActivity.this.showStatusText(useClone ? GetIsPayResponse.decryptString("") : DoubleOpenActivity.this.statusMessage);
                        // A negative status means failure. When useClone is false, that failure
                        // shows an error, reports to analytics and stops before any launch.
                        int installStatus = InstalledPackageStore.getInstance().installPackage(srcApkPath, PackageCenter.FLAG_UPDATE);
                        if (installStatus < 0 && !useClone) {
                            DoubleOpenActivity.this.showErrorMessage(PayStrings.get(""));
                            // The analytics report joins the package name, DeviceInfo fields and
                            // the install status, so a failure can be traced per device.
                            MobclickAgent.reportError(DoubleOpenActivity.this, GetIsPayResponse.decryptString("") + DoubleOpenActivity.selectedPackage + PayStrings.get("") + DeviceInfo.SEPARATOR + GetIsPayResponse.decryptString("") + DeviceInfo.imei + PayStrings.get("") + DeviceInfo.sdkVersion + GetIsPayResponse.decryptString("") + installStatus);
                            return;
                        }
                    } else {
                        // Modes 1 and 2 hand the work to a helper on the main thread and return.
                        // The launch then happens later, through resultHandler or isApkValid, not
                        // at the end of this thread.
                        int cloneMode = DoubleOpenActivity.this.getLaunchMode(srcApkPath);
                        if (cloneMode == 1) {
                            DoubleOpenActivity.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With armType 1, the stored copy for this mode's slot is
                                    // tried first; isApkValid installs and launches it itself when
                                    // it passes. Only when it fails does hhEnabled choose between
                                    // the WxApkLauncher dialog and a background WxFileDownloader.
                                    if (FeatureFlags.armType == 1) {
                                        if (!DoubleOpenActivity.this.isApkValid(DoubleOpenActivity.selectedPackage, 1)) {
                                            if (FeatureFlags.hhEnabled) {
                                                DoubleOpenActivity.this.installer = new WxApkLauncher(DoubleOpenActivity.this, DoubleOpenActivity.this.resultHandler, DoubleOpenActivity.selectedPackage, 1);
                                                DoubleOpenActivity.this.installer.show(DialogConstants.ANIM_SLIDE);
                                                return;
                                            } else {
                                                DoubleOpenActivity.this.showStatusText(DoubleOpenActivity.this.statusMessage);
                                                new WxFileDownloader(DoubleOpenActivity.this, DoubleOpenActivity.this.resultHandler, DoubleOpenActivity.selectedPackage, 1).start();
                                                return;
                                            }
                                        }
                                        // A valid stored copy has already started
                                        // installAndLaunch, so nothing more is done here.
                                        return;
                                    }
                                    // Any armType other than 1 goes through UpdateDialog instead.
                                    // onDestroy cancels its download in that case.
                                    DoubleOpenActivity.this.legacyLauncher = new UpdateDialog(DoubleOpenActivity.this, DoubleOpenActivity.selectedPackage, 1);
                                    DoubleOpenActivity.this.legacyLauncher.show(DialogConstants.ANIM_SLIDE);
                                }
                            });
                            return;
                        } else if (cloneMode == 2) {
                            // Same routing as mode 1, but using stored-copy slot 2 and passing 2
                            // to the helpers.
                            DoubleOpenActivity.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (FeatureFlags.armType == 1) {
                                        if (!DoubleOpenActivity.this.isApkValid(DoubleOpenActivity.selectedPackage, 2)) {
                                            if (FeatureFlags.hhEnabled) {
                                                DoubleOpenActivity.this.installer = new WxApkLauncher(DoubleOpenActivity.this, DoubleOpenActivity.this.resultHandler, DoubleOpenActivity.selectedPackage, 2);
                                                DoubleOpenActivity.this.installer.show(DialogConstants.ANIM_SLIDE);
                                                return;
                                            } else {
                                                DoubleOpenActivity.this.showStatusText(DoubleOpenActivity.this.statusMessage);
                                                new WxFileDownloader(DoubleOpenActivity.this, DoubleOpenActivity.this.resultHandler, DoubleOpenActivity.selectedPackage, 2).start();
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    DoubleOpenActivity.this.legacyLauncher = new UpdateDialog(DoubleOpenActivity.this, DoubleOpenActivity.selectedPackage, 2);
                                    DoubleOpenActivity.this.legacyLauncher.show(DialogConstants.ANIM_SLIDE);
                                }
                            });
                            return;
                        }
                        // Mode 0 means the APK suits the host as is, so it is installed the same
                        // way as for any other package.
                        DoubleOpenActivity.this.showStatusText(useClone ? GetIsPayResponse.decryptString("") : DoubleOpenActivity.this.statusMessage);
                        int installStatus = InstalledPackageStore.getInstance().installPackage(srcApkPath, PackageCenter.FLAG_UPDATE);
                        if (installStatus < 0 && !useClone) {
                            DoubleOpenActivity.this.showErrorMessage(PayStrings.get(""));
                            MobclickAgent.reportError(DoubleOpenActivity.this, GetIsPayResponse.decryptString("") + DoubleOpenActivity.selectedPackage + PayStrings.get("") + DeviceInfo.SEPARATOR + GetIsPayResponse.decryptString("") + DeviceInfo.imei + PayStrings.get("") + DeviceInfo.sdkVersion + GetIsPayResponse.decryptString("") + installStatus);
                            return;
                        }
                    }
                    if (DoubleOpenActivity.selectedPackage.equals(DoubleOpenActivity.expectedPackage)) {
                        // Keep a verified copy of the installed APK for the matching ABI
                        boolean is64 = ArchUtils.apkIs64(srcApkPath);
                        String sourceMd5 = FileHashes.md5(new File(srcApkPath));
                        String destPath = StoragePaths.getSubFilePath(DoubleOpenActivity.this, DoubleOpenActivity.selectedPackage, is64 ? 1 : 2);
                        File destFile = new File(destPath);
                        // mkdirs creates the target path itself as a directory. The following
                        // delete removes that empty directory, or a stale earlier copy, so
                        // copyFile can write a plain file there.
                        destFile.mkdirs();
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        FileUtils.copyFile(srcApkPath, destPath);
                        String destMd5 = FileHashes.md5(destFile);
                        // A copy whose MD5 differs from the source is removed, so isApkValid later
                        // sees no file rather than a corrupt one.
                        if (!sourceMd5.equals(destMd5)) {
                            destFile.delete();
                        }
                    }
                    // The launch is posted to the main thread, and the activity finishes only
                    // after the launch call is made.
                    DoubleOpenActivity.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This is null when the package has no launcher activity, or when
                            // getApkPath found nothing and the install had no effect.
                            Intent launchIntent = DoubleOpenActivity.this.getPackageManager().getLaunchIntentForPackage(DoubleOpenActivity.selectedPackage);
                            if (launchIntent == null) {
                                DoubleOpenActivity.this.showErrorMessage(SaveOrderRequest.decryptXorString(""));
                                MobclickAgent.reportError(DoubleOpenActivity.this, ErrorText.get("") + DoubleOpenActivity.selectedPackage + SaveOrderRequest.decryptXorString("") + DeviceInfo.SEPARATOR + ErrorText.get("") + DeviceInfo.imei + SaveOrderRequest.decryptXorString("") + DeviceInfo.sdkVersion);
                                return;
                            }
                            LaunchHelper.getInstance().launch(launchIntent, 0);
                            DoubleOpenActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    // Any exception in the flow is reported to analytics and shown to the user
                    // instead of ending the thread silently.
                    e.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, e);
                    DoubleOpenActivity.this.showErrorMessage(GetIsPayResponse.decryptString(""));
                }
            }
        }.start();
    }

    // Installs the stored APK when it belongs to the expected package and passes the version limits
    private boolean isApkValid(String pkgName, int type) {
        // type selects the same slot that launchApp wrote: 1 for 64-bit, 2 for 32-bit.
        String filePath = StoragePaths.getSubFilePath(this, pkgName, type);
        File apkFile = new File(filePath);
        // A missing or empty file is rejected before parsing is attempted.
        if (!apkFile.exists() || apkFile.length() <= 0) {
            return false;
        }
        PackageParser.Package pkg = null;
        try {
            // A parse failure leaves pkg null, which is rejected just below.
            pkg = ApkParser.parse(apkFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (pkg == null || pkg.packageName == null) {
                return false;
            }
            // The stored APK must carry exactly the expected package name.
            if (!pkg.packageName.equals(expectedPackage)) {
                return false;
            }
            OrderInfoResponse orderInfo = DataCache.getOrderInfo(this);
            if (orderInfo != null) {
                int minVer = orderInfo.getMinver();
                // The minimum is inclusive and the maximum exclusive. With minver 700, a stored
                // version of 690 fails; with maxver 800, version 800 fails and 799 passes. A limit
                // of 0 or below is not enforced.
                if (minVer > 0 && pkg.mVersionCode < minVer) {
                    return false;
                }
                int maxVer = orderInfo.getMaxver();
                if (maxVer > 0 && pkg.mVersionCode >= maxVer) {
                    return false;
                }
                // A useser value of 1 rules out the stored copy altogether.
                if (orderInfo.getUseser() == 1) {
                    return false;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // installAndLaunch works on its own thread, so true here only means the install has
        // started.
        installAndLaunch(filePath);
        return true;
    }

    /**
     * Returns the sourceDir of the installed package, or an empty string when no installed package
     * matches.
     */
    public static String getApkPath(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> localAppList = pm.getInstalledPackages(0);
        for (int i = 0; i < localAppList.size(); i++) {
            PackageInfo info = localAppList.get(i);
            if (info.packageName.equals(pkgName)) {
                return info.applicationInfo.sourceDir;
            }
        }
        return "";
    }

    private void setupView() {
        try {
            OrderInfoResponse orderInfo = DataCache.getOrderInfo(this);
            if (orderInfo != null) {
                int armType = orderInfo.getArmtype();
                // Only arm types 1 and 2 are taken; any other value keeps the earlier static
                // FeatureFlags.armType.
                if (armType == 1 || armType == 2) {
                    FeatureFlags.armType = orderInfo.getArmtype();
                }
                // An ishh value of 1 turns hhEnabled off, and any other value turns it on. These
                // flags are static, so they carry over to later instances.
                if (orderInfo.getIshh() == 1) {
                    FeatureFlags.hhEnabled = false;
                } else {
                    FeatureFlags.hhEnabled = true;
                }
                // A skipoat value of 0 clears skipOat, and any other value sets it.
                if (orderInfo.getSkipoat() == 0) {
                    FeatureFlags.skipOat = false;
                } else {
                    FeatureFlags.skipOat = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (FeatureFlags.hhEnabled) {
            this.statusMessage = "";
        } else {
            this.statusMessage = "";
        }
        this.closeView = (TextView) findViewById(R.id.txtBiantai);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoubleOpenActivity.this.finish();
            }
        });
        this.kefuText = (TextView) findViewById(R.id.txtKefu);
        // Starts the customer-service screen from the current activity held by AppContextHolder.
        // The new-task flag lets it start even if that activity is not this one.
        this.kefuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoubleOpenActivity.this, CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getCurrentActivity().startActivity(intent);
            }
        });
        this.mainText = (TextView) findViewById(R.id.txtMain);
        // This must run before getLaunchMode below, which compares targetVersionCode with the
        // order limits.
        this.targetVersionCode = findVersionCode();
        AppEntry queryEntry = InstalledPackageStore.getInstance().queryEntry(selectedPackage);
        // No store entry means the app has never been copied in, so it goes through launchApp in
        // strict mode, where a failed install is fatal.
        if (queryEntry == null) {
            launchApp(false);
            return;
        }
        // The expected package gets a forced reinstall when the ABI of its stored APK differs from
        // the host.
        if (selectedPackage.equals(expectedPackage) && checkEnvMismatch(queryEntry.apkPath) != 0) {
            launchApp(true);
        } else if (!selectedPackage.equals(expectedPackage) || this.targetVersionCode <= 0 || queryEntry.storedVersionCode <= 0 || queryEntry.storedVersionCode >= this.targetVersionCode || getLaunchMode(getApkPath(this, selectedPackage)) != 0) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(selectedPackage);
            if (launchIntent == null) {
                showErrorMessage(TextStrings.get(""));
                MobclickAgent.reportError(this, SaveExceptionRequest.decryptXorString("") + selectedPackage + TextStrings.get("") + DeviceInfo.SEPARATOR + SaveExceptionRequest.decryptXorString("") + DeviceInfo.imei + TextStrings.get("") + DeviceInfo.sdkVersion);
                return;
            }
            LaunchHelper.getInstance().launch(launchIntent, 0);
            // Instead of always finishing, this keeps the screen open on some devices.
            closeOnSdk23Check();
        } else {
            launchApp(true);
        }
    }

    /**
     * Installs the APK at srcApkPath on a background thread, then launches selectedPackage. It is
     * used for a valid stored copy and for paths sent to resultHandler. Here a negative install
     * status is always fatal.
     */
    private void installAndLaunch(final String srcApkPath) {
        new Thread(SaveExceptionRequest.decryptXorString("")) {
            @Override
            public void run() {
                try {
                    DoubleOpenActivity.this.showStatusText(DoubleOpenActivity.this.statusMessage);
                    int installStatus = InstalledPackageStore.getInstance().installPackage(srcApkPath, PackageCenter.FLAG_UPDATE);
                    if (installStatus < 0) {
                        DoubleOpenActivity.this.showErrorMessage(UtilStrings.get(""));
                        MobclickAgent.reportError(DoubleOpenActivity.this, TextCodec.decode("") + DoubleOpenActivity.selectedPackage + UtilStrings.get("") + DeviceInfo.SEPARATOR + TextCodec.decode("") + DeviceInfo.imei + UtilStrings.get("") + DeviceInfo.sdkVersion + TextCodec.decode("") + installStatus);
                        return;
                    }
                    DoubleOpenActivity.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent launchIntent = DoubleOpenActivity.this.getPackageManager().getLaunchIntentForPackage(DoubleOpenActivity.selectedPackage);
                            if (launchIntent == null) {
                                DoubleOpenActivity.this.showErrorMessage(DialogStrings.get(""));
                                MobclickAgent.reportError(DoubleOpenActivity.this, ResourceText.decode("") + DoubleOpenActivity.selectedPackage + DialogStrings.get("") + DeviceInfo.SEPARATOR + ResourceText.decode("") + DeviceInfo.imei + DialogStrings.get("") + DeviceInfo.sdkVersion);
                                return;
                            }
                            LaunchHelper.getInstance().launch(launchIntent, 0);
                            DoubleOpenActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, e);
                    DoubleOpenActivity.this.showErrorMessage(UtilStrings.get(""));
                }
            }
        }.start();
    }

    // 0: launch directly, 1/2: the APK has to be prepared for the host or the other ABI
    private int getLaunchMode(String apkPath) {
        // A mismatch between the host ABI and the APK ABI makes the mode nonzero, and so does any
        // order constraint on the installed version. Example: a 64-bit host with a 32-bit APK
        // gives 1. A 32-bit host with a 32-bit APK, maxver 800 and installed version 800 gives 2.
        boolean hostIs64 = ArchUtils.hostIs64();
        boolean needClone = ArchUtils.apkIs64(apkPath);
        boolean isSuspendedOrder = false;
        OrderInfoResponse orderInfo = DataCache.getOrderInfo(this);
        if (orderInfo != null) {
            int useSer = orderInfo.getUseser();
            int minVer = orderInfo.getMinver();
            int maxVer = orderInfo.getMaxver();
            isSuspendedOrder = useSer == 1;
            if (minVer > 0 && this.targetVersionCode < minVer) {
                isSuspendedOrder = true;
            }
            if (maxVer > 0 && this.targetVersionCode >= maxVer) {
                isSuspendedOrder = true;
            }
        }
        if (hostIs64 != needClone || isSuspendedOrder) {
            return hostIs64 ? 1 : 2;
        }
        return 0;
    }

    /**
     * Shows only the close button and leaves the activity open for the user to dismiss.
     */
    private void closeOnSdk23() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.kefuText.setVisibility(View.GONE);
                DoubleOpenActivity.this.mainText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does the same host-versus-APK ABI comparison as getLaunchMode but without the order checks.
     * setupView passes it the stored entry's apkPath.
     */
    private int checkEnvMismatch(String certInfo) {
        boolean hostIs64 = ArchUtils.hostIs64();
        boolean needClone = ArchUtils.apkIs64(certInfo);
        if (hostIs64 == needClone) {
            return 0;
        }
        return hostIs64 ? 1 : 2;
    }

    private void showStartupDialog() {
        // selectedPackage is set here so that setupView, findVersionCode and every launch path
        // read the current choice.
        selectedPackage = CurrentAppStore.getCurrentApp(this);
        try {
            OrderInfoResponse orderInfo = DataCache.getOrderInfo(this);
            // The notice appears only when all of these hold: the order asks for a popup,
            // NotifySettings is enabled, the notification permission is missing, and the user has
            // not already accepted in this instance.
            if (orderInfo != null && orderInfo.getIspop() == 1 && NotifySettings.isEnabled(this) && !NotificationPermissionGate.isGranted(this) && !this.dialogAccepted) {
                String clonedAppName = "";
                // The app label is fetched only on MIUI; on other systems the dialog gets an empty
                // name.
                if (VersionCheck.isMiui()) {
                    clonedAppName = getAppLabel(this, selectedPackage);
                }
                NoticeDialog dialog = new NoticeDialog(AppContextHolder.getInstance().getCurrentActivity(), this, clonedAppName);
                dialog.setCallback(new NoticeCallback() {
                    @Override
                    public void onResult(int code) {
                        // Code 1 records acceptance and continues to setupView. Code 2 only opens
                        // the settings screen. Other codes do nothing, so setupView does not run
                        // from this dialog.
                        if (code == 1) {
                            DoubleOpenActivity.this.dialogAccepted = true;
                            DoubleOpenActivity.this.setupView();
                        } else if (code == 2) {
                            NotificationPermissionGate.openSettings(DoubleOpenActivity.this);
                        }
                    }
                });
                dialog.show(DialogConstants.ANIM_SLIDE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupView();
    }

    private void closeOnSdk23Check() {
        // The thread does nothing but post to mainHandler, so the device check and the finish call
        // run on the main thread.
        new Thread(TextStrings.get("")) {
            @Override
            public void run() {
                try {
                    DoubleOpenActivity.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // MIUI or EMUI on API 23 keeps the activity open with a close button;
                            // every other case finishes at once.
                            if ((VersionCheck.isMiui() || VersionCheck.isEmui()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                                DoubleOpenActivity.this.closeOnSdk23();
                            } else {
                                DoubleOpenActivity.this.finish();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Shows progress text and hides both the close button and the customer-service link while work
     * runs.
     */
    private void showStatusText(final String text) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.GONE);
                DoubleOpenActivity.this.kefuText.setVisibility(View.GONE);
                DoubleOpenActivity.this.mainText.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.mainText.setText(text);
            }
        });
    }

    private void checkPermissions() {
        // The overlay dialog appears only while the gate reports REQUIRED and it has not been
        // accepted. Otherwise the flow goes on to the startup dialog.
        if (OverlayPermissionGate.getState() == OverlayPermissionGate.State.REQUIRED && !this.popupShown) {
            OverlayPermissionDialog dialog = new OverlayPermissionDialog(AppContextHolder.getInstance().getCurrentActivity(), this);
            dialog.setCallback(new NoticeCallback() {
                @Override
                public void onResult(int code) {
                    // Accepting sets popupShown and calls this method again, which then falls
                    // through to showStartupDialog. Code 2 opens the overlay settings instead.
                    if (code == 1) {
                        DoubleOpenActivity.this.popupShown = true;
                        DoubleOpenActivity.this.checkPermissions();
                    } else if (code == 2) {
                        OverlayPermissionGate.openSettings(DoubleOpenActivity.this);
                    }
                }
            });
            dialog.show(DialogConstants.ANIM_SLIDE);
            return;
        }
        showStartupDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9999 reruns the permission flow and request 1111 reruns setupView. A result code
        // of 1000 also reruns the permission flow, whatever the request code.
        if (requestCode == 9999) {
            checkPermissions();
        } else if (requestCode == 1111) {
            setupView();
        }
        if (resultCode != 1000) {
            return;
        }
        checkPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the flow starts, because setupView looks up its views in it.
        setContentView(R.layout.activity_double_open);
        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper to cancel is chosen by armType at destroy time. installer is only created on
        // the armType 1 path, and legacyLauncher only on the other path.
        if (FeatureFlags.armType == 1) {
            if (this.installer != null) {
                this.installer.cancel();
            }
        } else if (this.legacyLauncher != null) {
            this.legacyLauncher.cancelDownload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session calls are paired in onPause and onResume so that time on this screen
        // is counted.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Scans the installed packages for selectedPackage and returns its versionCode, or 0 when it
     * is absent; selectedPackage must be set first.
     */
    public int findVersionCode() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> localAppList = pm.getInstalledPackages(0);
        for (int i = 0; i < localAppList.size(); i++) {
            PackageInfo info = localAppList.get(i);
            if (info.packageName.equals(selectedPackage)) {
                return info.versionCode;
            }
        }
        return 0;
    }
}
