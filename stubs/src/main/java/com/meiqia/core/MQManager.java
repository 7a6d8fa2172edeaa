/* Stand-in for the Meiqia chat SDK's MQManager: there is no chat service here to close, closeMeiqiaService does nothing. */
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public void closeMeiqiaService() {
    }
}
