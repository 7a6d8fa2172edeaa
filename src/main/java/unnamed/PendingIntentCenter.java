package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's PendingIntent center: no callers yet, only the shell of the binder interface.
 */
public interface PendingIntentCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    /**
     * No onTransact override: every code goes to CenterStub.
     */
    class Stub extends CenterStub implements PendingIntentCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.PendingIntentCenter";
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static PendingIntentCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // Across processes the lambda only supplies asBinder, the sole method of this
            // interface.
            return ii instanceof PendingIntentCenter ? (PendingIntentCenter) ii : () -> binder;
        }
    }
}
