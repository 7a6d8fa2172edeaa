/*
 * Stores an IBinder in a new Bundle under BINDER_KEY and reads it back with the same key, so both
 * sides must use this class for the lookup to match.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

public class BinderBundle {

    public static final String BINDER_KEY = "mult_servermanager";

    public static Bundle wrap(IBinder binder) {
        Bundle bundle = new Bundle();
        com.welnovia.lib.utils.BinderUtils.putBinder(bundle, BINDER_KEY, binder);
        return bundle;
    }

    public static IBinder unwrap(Bundle bundle) {
        return com.welnovia.lib.utils.BinderUtils.getBinder(bundle, BINDER_KEY);
    }
}
