package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * 引擎的应用中心: 目前没有调用方, 只有绑定接口的外壳.
 */
public interface AppCenter extends IInterface {
    static Stub getInstance() {
        return Stub.INSTANCE;
    }

    class Stub extends CenterStub implements AppCenter {
        private static final String DESCRIPTOR = "com.welnovia.lib.interfaces.AppCenter";
        private static final Stub INSTANCE = new Stub();

        public Stub() {
            super(DESCRIPTOR);
        }

        public static AppCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            return ii instanceof AppCenter ? (AppCenter) ii : () -> binder;
        }

        /** 服务端启动时调用; 目前没有要启动的东西. */
        public void start() {
        }
    }
}
