package unnamed;

import android.os.IInterface;

/**
 * Stand-in for taking and swapping a system service's binder, which only the system can do:
 * create has no system service object to hand back on this host (null), attach changes nothing.
 */
public class BinderHookFactory {

    public static final BinderHookFactory FACTORY = new BinderHookFactory();
    /**
     * Both names refer to the same object.
     */
    public static final BinderHookFactory INSTANCE = FACTORY;

    public Object create(Object[] args) {
        // Always null, so callers must handle a null result.
        return null;
    }

    public void attach(IInterface binder) {
    }
}
