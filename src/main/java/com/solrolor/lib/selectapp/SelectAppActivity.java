/*
 * Builds the app list from two sources: entries from InstalledPackageStore first, then non-system
 * packages on the device that are not already listed. The list is shown through AppListAdapter.
 * Tapping a row's start button opens a confirmation dialog, and confirming saves the package
 * through CurrentAppStore, closes this screen and starts an activity by action and category. The
 * whole list, including every icon and label, is built once on the main thread in onCreate.
 */
package com.solrolor.lib.selectapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.com.wechat.special.lib.OnItemClickListener;
import com.welnovia.lib.utils.Strings;
import com.solrolor.lib.bean.GetIsPayResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionStrings;
import unnamed.AppContextHolder;
import unnamed.AppEntry;
import com.hello.wxspmy.R;
import unnamed.DialogStrings;
import unnamed.InstalledPackageStore;
import unnamed.PackageQuery;

/**
 * App selection screen.
 * Lists cloned apps and installed user apps and lets the user pick one to switch to.
 */
public class SelectAppActivity extends Activity {

    private ListView listView;
    private AppListAdapter adapter;
    private List<AppInfo> appList;
    boolean fromIntent = false;

    /**
     * Linear search by exact package name that returns the first match, or null. An entry with a
     * null package name throws.
     */
    public static AppInfo findAppByPackage(List<AppInfo> apps, String packageName) {
        for (AppInfo info : apps) {
            if (info.getPackageName().equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Store entries are added first, so a package found in both sources keeps the store's entry.
     * Each device package is checked with findAppByPackage, which scans the list built so far.
     */
    private List<AppInfo> buildAppList() {
        List<AppInfo> result = new ArrayList<AppInfo>();
        List<PackageInfo> systemPackages = AppContextHolder.getInstance().getActivity().getPackageManager().getInstalledPackages(0);
        for (AppEntry entry : InstalledPackageStore.getInstance().getEntries(0)) {
            // The label comes from PackageQuery's info. A null result or a null applicationInfo
            // throws, which aborts building the list and therefore onCreate.
            android.content.pm.PackageInfo pkgInfo = PackageQuery.getInstance().getPackageInfo(entry.packageName, 0, 0);
            AppInfo info = new AppInfo();
            info.setPackageName(entry.packageName);
            info.setIcon(AppIconLoader.loadIcon(AppContextHolder.getInstance().getActivity().getPackageManager(), entry.packageName));
            info.setAppName(pkgInfo.applicationInfo.loadLabel(AppContextHolder.getInstance().getPackageManager()).toString());
            result.add(info);
        }
        for (PackageInfo pkg : systemPackages) {
            // A cleared FLAG_SYSTEM bit means a user-installed app. Updated system apps still have
            // the flag set, so they are excluded.
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String pkgName = pkg.packageName;
                if (findAppByPackage(result, pkgName) == null) {
                    AppInfo info = new AppInfo();
                    info.setPackageName(pkgName);
                    info.setIcon(AppIconLoader.loadIcon(AppContextHolder.getInstance().getActivity().getPackageManager(), pkgName));
                    info.setAppName(pkg.applicationInfo.loadLabel(AppContextHolder.getInstance().getPackageManager()).toString());
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * The choice is saved before the new activity starts, so anything reading CurrentAppStore sees
     * the new package. finish() only schedules the close, so startActivity still runs from this
     * activity.
     */
    private void launchPackage(String packageName) {
        CurrentAppStore.setCurrentApp(this, packageName);
        finish();
        Intent intent = new Intent();
        intent.setAction(ActionStrings.get(""));
        intent.addCategory(Strings.get(""));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectapp);
        fromIntent = getIntent().getBooleanExtra(Strings.get(""), false);
        ((ImageView) findViewById(R.id.payback2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appList = buildAppList();
        listView = (ListView) findViewById(R.id.listApps);
        adapter = new AppListAdapter(this, appList);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes appList, the same list the adapter displays, so the two stay
                // aligned.
                AppInfo info = appList.get(position);
                if (info != null) {
                    final String packageName = info.getPackageName();
                    // A null or empty package name is ignored, and no dialog is shown.
                    if (packageName != null && !packageName.isEmpty()) {
                        new AlertDialog.Builder(SelectAppActivity.this)
                                .setTitle(DialogStrings.get(""))
                                .setMessage(GetIsPayResponse.decryptString(""))
                                .setPositiveButton(DialogStrings.get(""), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        launchPackage(packageName);
                                    }
                                }).setNegativeButton(GetIsPayResponse.decryptString(""), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        });
    }
}
