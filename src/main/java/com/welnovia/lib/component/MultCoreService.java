package com.welnovia.lib.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Connects to the engine server by binding; every center is a singleton, so a new MultServerManager each time does no harm.
 */
public class MultCoreService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    // Android keeps the first binder returned for a given Intent, so this runs once per Intent,
    // not once per bind.
    return new MultServerManager();
  }
}
