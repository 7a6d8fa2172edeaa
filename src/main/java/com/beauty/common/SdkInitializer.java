package com.beauty.common;

import android.content.Context;

/** Init entry of the beauty SDK; the renderers load the SDK themselves, so nothing to do here. */
public class SdkInitializer {
    /**
     * Ignores context and mode, so any number of calls has no effect.
     */
    public static void init(Context context, int mode) {
    }
}
