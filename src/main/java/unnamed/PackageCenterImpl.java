package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.welnovia.lib.utils.ParcelEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Server-side implementation of the package center: clone install records are kept in the app's own file.
 * Each record is a ProcessConfig: processName holds the APK path, pid the version code (toAppEntry converts it to an AppEntry this way).
 */
public class PackageCenterImpl extends PackageCenter.Stub {
    /**
     * One server instance per process; init must run before any install or query, since context
     * and storeFile are set there.
     */
    private static final PackageCenterImpl INSTANCE = new PackageCenterImpl();
    private final List<ProcessConfig> packages = new ArrayList<>();
    private File storeFile;

    public static PackageCenterImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Records survive restarts in this file under the app's files directory; every change
        // rewrites the whole list.
        storeFile = new File(context.getFilesDir(), "mult_packages");
        // Replaces rather than merges, so calling init twice does not duplicate records.
        synchronized (packages) {
            packages.clear();
            packages.addAll(ParcelEx.readList(storeFile, ProcessConfig.CREATOR));
        }
    }

    /**
     * Caller must hold the lock on packages. At most one record matches, since installPackage only
     * adds when none is found.
     */
    private ProcessConfig findPackage(String packageName) {
        for (ProcessConfig record : packages) {
            if (record.packageName.equals(packageName)) {
                return record;
            }
        }
        return null;
    }

    @Override
    public int installPackage(String apkPath, int flags) {
        if (apkPath == null || !new File(apkPath).isFile()) {
            return STATUS_NO_FILE;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return STATUS_BAD_APK;
        }
        synchronized (packages) {
            ProcessConfig record = findPackage(info.packageName);
            int status;
            if (record == null) {
                record = new ProcessConfig();
                record.packageName = info.packageName;
                record.enabled = true;
                record.setSettings(0, true, true, false);
                packages.add(record);
                status = STATUS_INSTALLED;
            } else if ((flags & FLAG_UPDATE) != 0 && (record.pid != info.versionCode || !apkPath.equals(record.processName))) {
                status = STATUS_UPDATED;
            } else {
                return STATUS_KEPT;
            }
            // Shared by the new and updated paths; the record object in the list is changed in
            // place.
            record.processName = apkPath;
            record.pid = info.versionCode;
            // Written while still holding the lock, so the file never lags behind a concurrent
            // install.
            ParcelEx.writeList(storeFile, packages);
            return status;
        }
    }

    @Override
    public ProcessConfig getInstalledPackage(String packageName) {
        synchronized (packages) {
            // Returns the live record, not a copy, to in-process callers.
            return findPackage(packageName);
        }
    }

    @Override
    public List<ProcessConfig> getInstalledPackages(int userId) {
        List<ProcessConfig> result = new ArrayList<>();
        synchronized (packages) {
            for (ProcessConfig record : packages) {
                if (record.isVisible(userId)) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    /**
     * Reads package info from the recorded APK; null if not installed or not enabled for the user.
     * When the original app was updated, its old APK is gone: the record follows the app's current APK.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        ProcessConfig record = getInstalledPackage(packageName);
        if (record == null || !record.isEnabled(userId)) {
            return null;
        }
        if (!new File(record.processName).isFile()) {
            try {
                // Same package name, so installPackage updates this same record object and
                // record.processName below now names the current APK.
                installPackage(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir, FLAG_UPDATE);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(record.processName, flags);
        if (info != null && info.applicationInfo != null) {
            // Both paths are pointed at the recorded APK, so the clone loads from that file.
            info.applicationInfo.sourceDir = record.processName;
            info.applicationInfo.publicSourceDir = record.processName;
        }
        return info;
    }

    /** Explicit Intents only: finds the one service of that name in the clone. */
    @Override
    public ServiceInfo resolveService(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        // Goes through getPackageInfo, so a disabled or missing clone yields null here too.
        PackageInfo info = getPackageInfo(component.getPackageName(), PackageManager.GET_SERVICES, userId);
        if (info == null || info.services == null) {
            return null;
        }
        for (ServiceInfo service : info.services) {
            if (service.name.equals(component.getClassName())) {
                return service;
            }
        }
        return null;
    }
}
