package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's service center, implemented by ServiceCenterImpl.
 */
public interface ServiceCenter extends IInterface {
    abstract class Stub extends CenterStub implements ServiceCenter {
        /**
         * queryLocalInterface looks up by this descriptor, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.ServiceCenter";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ServiceCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            // A local binder gives back the implementation; any other is wrapped so asBinder
            // returns it.
            return ii instanceof ServiceCenter ? (ServiceCenter) ii : () -> binder;
        }
    }
}
