package unnamed;

import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * 服务按一个 Intent 的绑定: binder 由服务进程发布.
 */
public class ServiceBinding {
    public final ServiceRecord service;
    public final Intent.FilterComparison intent;
    public IBinder binder;
    public boolean requested;
    public boolean rebind;

    public ServiceBinding(ServiceRecord service, Intent.FilterComparison intent) {
        this.service = service;
        this.intent = intent;
    }

    // 客户端死掉时去掉它的连接
    public static class DeathRecipient implements IBinder.DeathRecipient {
        private final ServiceRecord serviceRecord;
        private final ConnectionRecord connectionRecord;

        public DeathRecipient(ServiceRecord serviceRecord, ConnectionRecord connectionRecord) {
            this.serviceRecord = serviceRecord;
            this.connectionRecord = connectionRecord;
        }

        @Override
        public void binderDied() {
            IBinder binder = connectionRecord.connection.asBinder();
            ArrayList<ConnectionRecord> clist = serviceRecord.connections.get(binder);
            if (clist != null) {
                clist.remove(connectionRecord);
                if (clist.isEmpty()) {
                    serviceRecord.connections.remove(binder);
                }
            }
        }
    }
}
