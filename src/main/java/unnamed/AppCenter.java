package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's app center: no callers yet, only the shell of the binder interface.
 */
public interface AppCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    class Stub extends CenterStub implements AppCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.AppCenter";
        /**
         * Built eagerly; getInstance always returns this one object.
         */
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static AppCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // Outside this process, the result is only a wrapper whose asBinder returns the
            // binder. It has no calls to make.
            return ii instanceof AppCenter ? (AppCenter) ii : () -> binder;
        }

        /** Called when the server starts; nothing to start yet. */
        public void start() {
        }
    }
}
