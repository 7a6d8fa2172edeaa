/*
 * Content provider that, when created, sets up the service-side singletons and then hands one
 * MultServerManager binder to clients through call(). query, getType and insert return null, and
 * delete and update return 0, so the provider exposes no data. onCreate creates the server object
 * first, then runs ProcessInitializer, then initializes each center with the context.
 */
package com.welnovia.lib.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import unnamed.AccountCenter;
import unnamed.ActivityCenter;
import unnamed.AppCenter;
import unnamed.BinderBundle;
import unnamed.JobCenter;
import unnamed.NotificationCenter;
import unnamed.OtherCenter;
import unnamed.PackageCenter;
import unnamed.PendingIntentCenter;
import unnamed.ProcessInitializer;
import unnamed.ProcessList;
import unnamed.ReceiverManager;
import unnamed.ServiceCenterImpl;
import unnamed.TextResolver;
import unnamed.UserCenter;

/**
 * This provider to bind IServerManager
 */
public final class MultContentProvider extends ContentProvider {

  private MultServerManager mMultServerManager;

  @Override
  public boolean onCreate() {
    Context context = getContext();
    mMultServerManager = new MultServerManager();
    ProcessInitializer.getInstance().initialize();
    PackageCenter.getInstance().init(context);
    ActivityCenter.getInstance().init(context);
    PendingIntentCenter.getInstance().init(context);
    ProcessList.getInstance().init(context);
    ServiceCenterImpl.getInstance().init(context);
    OtherCenter.getInstance().init(context);
    UserCenter.getInstance().init(context);
    AppCenter.getInstance().init(context);
    ReceiverManager.getInstance().init(context);
    NotificationCenter.getInstance().init(context);
    // AppCenter is started after its own init and after the centers before it.
    AppCenter.getInstance().start();
    AccountCenter.getInstance().init(context);
    // JobScheduler appeared in API 21, so JobCenter is initialized only from Lollipop on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      JobCenter.getInstance().init(context);
    }
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    // Any other method name, null included, gets null; a match wraps the same server object every
    // time.
    if (TextResolver.resolve("").equals(method)) {
      return BinderBundle.wrap(mMultServerManager);
    }
    return null;
  }
}
