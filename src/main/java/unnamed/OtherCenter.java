package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * 引擎的杂项中心: 目前没有调用方, 只有绑定接口的外壳.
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
