package com.welnovia.lib.utils;

import android.os.Bundle;
import android.os.IBinder;

/** Puts a binder into a Bundle / takes it out of a Bundle. */
public final class BinderUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        // An existing binder under the same key is replaced. A null bundle throws.
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
