package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's account center, implemented by AccountCenter: no callers yet, only the shell of the binder interface.
 */
public interface IAccountCenter extends IInterface {
    abstract class Stub extends CenterStub implements IAccountCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.IAccountCenter";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IAccountCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gets a lambda whose only method, asBinder, returns that binder; no
            // calls are forwarded.
            return ii instanceof IAccountCenter ? (IAccountCenter) ii : () -> binder;
        }
    }
}
