/*
 * Binder-side IServerManager handed out by the content provider. Each getter returns the
 * process-wide singleton of one center as an IBinder, so every client reaches the same objects.
 * waitForReady answers true at once, so a client waiting on it pays only one round trip.
 */
package com.welnovia.lib.component;

import android.os.IBinder;

import unnamed.AccountCenter;
import unnamed.ActivityCenter;
import unnamed.AppCenter;
import unnamed.IServerManager;
import unnamed.JobCenter;
import unnamed.NotificationCenter;
import unnamed.OtherCenter;
import unnamed.PackageCenter;
import unnamed.PendingIntentCenter;
import unnamed.ProcessList;
import unnamed.ServiceCenterImpl;
import unnamed.UserCenter;

/**
 * This class is used as binder interface
 */
public class MultServerManager extends IServerManager.Stub {
  @Override
  public IBinder getActivityCenter() {
    return ActivityCenter.getInstance();
  }

  @Override
  public IBinder getPackageCenter() {
    return PackageCenter.getInstance();
  }

  /**
   * Returns the JobCenter singleton on every API level, although the provider initializes it only
   * on API 21 and later.
   */
  @Override
  public IBinder getJobCenter() {
    return JobCenter.getInstance();
  }

  @Override
  public IBinder getAccountCenter() {
    return AccountCenter.getInstance();
  }

  @Override
  public IBinder getPendingIntentCenter() {
    return PendingIntentCenter.getInstance();
  }

  @Override
  public IBinder getProcessCenter() {
    return ProcessList.getInstance();
  }

  @Override
  public IBinder getServiceCenter() {
    return ServiceCenterImpl.getInstance();
  }

  @Override
  public IBinder getUserCenter() {
    return UserCenter.getInstance();
  }

  @Override
  public IBinder getOtherCenter() {
    return OtherCenter.getInstance();
  }

  @Override
  public IBinder getAppCenter() {
    return AppCenter.getInstance();
  }

  @Override
  public IBinder getNotificationCenter() {
    return NotificationCenter.getInstance();
  }

  @Override
  public boolean waitForReady() {
    return true;
  }
}
