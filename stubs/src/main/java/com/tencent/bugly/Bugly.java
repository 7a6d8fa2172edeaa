/* Stand-in for the Bugly crash and upgrade SDK: init does nothing on this host. */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
