package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's JobScheduler center: no callers yet, only the shell of the binder interface.
 */
public interface JobCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    class Stub extends CenterStub implements JobCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.JobCenter";
        /**
         * Created once when the class loads; getInstance always returns this one object.
         */
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static JobCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gets a lambda whose only method, asBinder, returns that binder; no
            // calls are forwarded.
            return ii instanceof JobCenter ? (JobCenter) ii : () -> binder;
        }
    }
}
