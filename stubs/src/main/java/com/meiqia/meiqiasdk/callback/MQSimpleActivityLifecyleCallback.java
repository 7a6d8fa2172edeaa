/* Stand-in for the Meiqia chat SDK's activity callback: the conversation screen calls onActivityDestroyed when it closes. */
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQSimpleActivityLifecyleCallback {
    public void onActivityDestroyed(MQConversationActivity activity) {
    }
}
