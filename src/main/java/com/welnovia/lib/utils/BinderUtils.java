package com.welnovia.lib.utils;

import android.os.Bundle;
import android.os.IBinder;

/** 把 binder 放进 Bundle / 从 Bundle 取出. */
public final class BinderUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
