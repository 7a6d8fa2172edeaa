package com.welnovia.lib.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 绑定方式连接引擎服务端; 各个中心都是单例, 每次新建 MultServerManager 也无妨.
 */
public class MultCoreService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return new MultServerManager();
  }
}
