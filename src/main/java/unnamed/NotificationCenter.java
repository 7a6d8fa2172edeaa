package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's notification center: no callers yet, only the shell of the binder interface.
 */
public interface NotificationCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    class Stub extends CenterStub implements NotificationCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.NotificationCenter";
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static NotificationCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            return ii instanceof NotificationCenter ? (NotificationCenter) ii : () -> binder;
        }
    }
}
