/*
 * Stand-in for the Meiqia chat SDK's conversation screen: there is no chat service on this host, so it is a plain
 * screen saying so; when it closes it tells the callback set through MQConfig.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQConfig;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("在线客服在此不可用 (The customer-service chat is not available here.)");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MQConfig.getActivityLifecycleCallback() != null) {
            MQConfig.getActivityLifecycleCallback().onActivityDestroyed(this);
        }
    }
}
