/*
 * Keeps one client link per process to the IServerManager service, reached two ways: by binding
 * the bound service, whose binder arrives in onServiceConnected, or by a content-provider call
 * that returns the binder inside a Bundle. Init must store a Context before connectToService or
 * getMultServerManagerWithProvider runs. Listeners are held weakly, told of every connect and
 * disconnect, and pruned once collected. waitForConnected blocks on mWaitLock until the bound
 * binder is set or the last bind attempt has failed, and every disconnect triggers a rebind.
 */
package com.welnovia.lib.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.BinderBundle;
import unnamed.Config;
import unnamed.IServerManager;
import unnamed.ProviderCall;
import unnamed.ReflectiveFactory;

public class MultClientManager implements ServiceConnection {
  private Context mBaseContext;
  private IServerManager mMultServerManager;
  private IServerManager mMultServerManagerWithProvider;
  /**
   * Weak references keep this list from holding listeners alive; the list is synchronized per
   * call, but iterating it still needs a lock on the list itself.
   */
  private List<WeakReference<ServiceConnection>> sServiceConnection;

  private boolean isInit = false;

  /**
   * Monitor used only for wait and notify between waitForConnected and the two connect paths.
   */
  private Object mWaitLock = new Object();
  // the last connect attempt failed: waiters stop waiting
  private volatile boolean mConnectFailed;

  private static MultClientManager sInstance;

  /**
   * Creates the shared instance on the first call and returns that same object afterwards.
   */
  public static final MultClientManager getInstance() {
    if (sInstance == null) {
      sInstance = new MultClientManager();
    }
    return sInstance;
  }

  /**
   * The recipient only unlinks itself when the binder dies; a RemoteException, raised when the
   * binder is already dead, is printed and ignored.
   */
  private static void linkBinderDied(final IBinder binder) {
    IBinder.DeathRecipient death = new IBinder.DeathRecipient() {
      @Override
      public void binderDied() {
        binder.unlinkToDeath(this, 0);
      }
    };
    try {
      binder.linkToDeath(death, 0);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  public MultClientManager() {
    sServiceConnection = Collections.synchronizedList(new ArrayList<WeakReference<ServiceConnection>>(1));
  }

  public void Init(Context context) {
    mBaseContext = context;
  }

  public void addServiceConnection(ServiceConnection connection) {
    sServiceConnection.add(new WeakReference<>(connection));
  }

  /**
   * Does nothing while a bound binder is held. A successful bind call clears mConnectFailed, and a
   * false return or an exception sets it. The notify wakes waiters so they recheck: after a
   * failure they leave, after a success they usually wait again until onServiceConnected notifies.
   */
  public void connectToService(){
    if (mMultServerManager == null){
      try {
        Intent intent = new Intent(mBaseContext, MultCoreService.class);
        String packageName = mBaseContext.getPackageName();
        intent.setPackage(packageName);
        // Starting the service before binding it keeps it running after every client unbinds.
        mBaseContext.startService(intent);
        mConnectFailed = !mBaseContext.bindService(intent,this, Context.BIND_AUTO_CREATE);
      }catch (Exception e){
        e.printStackTrace();
        mConnectFailed = true;
      }
      synchronized (mWaitLock) {
        mWaitLock.notifyAll();
      }
    }
  }


  public IServerManager getMultServerManager(){
    return mMultServerManager;
  }

  public IServerManager getMultServerManagerWithProvider(){
    // Fetches again when no binder is cached, or the cached one is dead or doesn't answer a ping.
    if (mMultServerManagerWithProvider == null || !mMultServerManagerWithProvider.asBinder().isBinderAlive() || !mMultServerManagerWithProvider.asBinder().pingBinder()){

      synchronized (MultClientManager.class) {
        Bundle bundle = new ProviderCall.Builder(
                mBaseContext,
                Config.AUTHORITY
        ).setMethod(ReflectiveFactory.create("")).build();
        // A null Bundle leaves the previous value, which may be null or dead, as the return value.
        if (bundle != null){
          IBinder binder = BinderBundle.unwrap(bundle);
          linkBinderDied(binder);
          mMultServerManagerWithProvider = IServerManager.Stub.asInterface(binder);
        }
      }
    }
    return mMultServerManagerWithProvider;
  }

  /**
   * Counts only the bound-service binder, not the one fetched through the provider.
   */
  public boolean isConnected() {
    return mBaseContext != null && mMultServerManager != null;
  }

  @Override
  public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
    // Set before the thread starts, so isConnected is already true while listeners are still
    // waiting on waitForReady.
    mMultServerManager = IServerManager.Stub.asInterface(iBinder);
    // Binding callbacks arrive on the main thread, and waitForReady is a remote call that can
    // block, so the work runs on a thread of its own.
    new Thread() {
      @Override
      public void run() {
        try {
          mMultServerManager.waitForReady();
          synchronized (sServiceConnection) {
            Iterator<WeakReference<ServiceConnection>> iterator = sServiceConnection.iterator();
            while (iterator.hasNext()) {
              WeakReference<ServiceConnection> element = iterator.next();
              ServiceConnection connection = element != null ? element.get() : null;
              if (connection != null) {
                connection.onServiceConnected(componentName, iBinder);
              }else{
                iterator.remove();
              }
            }
          }
          // Linked after the listeners are told, so the service dying later routes through
          // onServiceDisconnected.
          mMultServerManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
              onServiceDisconnected(componentName);
            }
          }, 0);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        } finally {
          // Runs even when a step threw, so waiters always recheck; the binder stays set, so they
          // then see a connection.
          try {
            synchronized (mWaitLock) {
              mWaitLock.notifyAll();
            }
          } catch (Exception e) {
          }
        }
      }
    }.start();
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName componentName) {
    // the system and the death recipient both report a dead service: act on the first report only
    if (mMultServerManager == null) {
      return;
    }
    mMultServerManager = null;
    synchronized (sServiceConnection) {
      for (Iterator<WeakReference<ServiceConnection>> iterator = sServiceConnection.iterator(); iterator.hasNext(); ) {
        WeakReference<ServiceConnection> element = iterator.next();
        ServiceConnection connection = element != null ? element.get() : null;
        if (connection != null) {
          connection.onServiceDisconnected(componentName);
        }else{
          iterator.remove();
        }
      }
    }
    // The field is null by now, so connectToService binds again.
    connectToService();
  }

  public void removeServiceConnection(ServiceConnection connection) {
    synchronized (sServiceConnection) {
      for (Iterator<WeakReference<ServiceConnection>> iterator = sServiceConnection.iterator(); iterator.hasNext(); ) {
        WeakReference<ServiceConnection> element = iterator.next();
        // Compares by identity; elements are never null because add always wraps its argument.
        if (element.get() == connection) {
          iterator.remove();
        }
      }
    }
  }

  public void waitForConnected() {
    if (isConnected()) {
      return;
    }
    try {
      synchronized (mWaitLock) {
        // The loop guards against spurious wakeups. An interrupt ends the wait silently, so a
        // caller must check isConnected afterwards.
        while (!isConnected() && !mConnectFailed) {
          mWaitLock.wait();
        }
      }
    } catch (InterruptedException e) {
    }
  }
}
