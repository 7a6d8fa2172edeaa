package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * 引擎的账户中心, 由 AccountCenter 实现: 目前没有调用方, 只有绑定接口的外壳.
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
            return ii instanceof IAccountCenter ? (IAccountCenter) ii : () -> binder;
        }
    }
}
