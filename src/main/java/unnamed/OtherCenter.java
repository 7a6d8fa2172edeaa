package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's misc center: no callers yet, only the shell of the binder interface.
 */
public interface OtherCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    class Stub extends CenterStub implements OtherCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.OtherCenter";
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static OtherCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            return ii instanceof OtherCenter ? (OtherCenter) ii : () -> binder;
        }
    }
}
