/*
 * Opens a Meiqia customer-service conversation. onCreate starts the SDK initialization and closes
 * this activity. When initialization succeeds, the callback sets chat options, attaches device
 * identifiers to the visitor and launches the conversation screen.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

import unnamed.AppKeyProvider;
import com.hello.wxspmy.R;
import unnamed.ClientInfoKeys;
import unnamed.ClientInfoLabels;

public class CustomerServiceActivity extends Activity {

    private void initMeiqia() {
        // The app key is chosen by package name: a match selects one decoded key, otherwise the
        // other. Initialization is asynchronous, so the work below runs only inside the callback.
        MQConfig.init(this, DeviceInfo.packageName.equals(AppKeyProvider.decode(""))?OrderInfoEncoder.decode(""):AppKeyProvider.decode(""), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                // 初始化成功
                MQConfig.setActivityLifecycleCallback(new MQSimpleActivityLifecyleCallback() {

                    @Override

                    public void onActivityDestroyed(MQConversationActivity mQConversationActivity) {

                        // Closing the service when the conversation screen is destroyed keeps the
                        // SDK connection alive only while a chat is open.
                        MQManager.getInstance(CustomerServiceActivity.this).closeMeiqiaService();
                    }
                });

                // 关闭消息提交声音
                MQConfig.isSoundSwitchOpen = false;

                // These values are sent with the conversation as client info, tagged with decoded
                // keys.
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put(ClientInfoKeys.decode(""), DeviceInfo.imei);
                clientInfo.put(ClientInfoLabels.decode(""), DeviceInfo.uniqueId);
                clientInfo.put(ClientInfoKeys.decode(""), DeviceInfo.androidId);
                clientInfo.put(ClientInfoLabels.decode(""), DeviceInfo.packageName);
                // Using uniqueId as the customized ID lets repeat sessions map to the same
                // visitor.
                Intent intent = new MQIntentBuilder(CustomerServiceActivity.this)
                        .setCustomizedId(DeviceInfo.uniqueId).setClientInfo(clientInfo).build();
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {
                // 初始化失败
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerservice);
        initMeiqia();

        // The activity finishes right after starting initialization and serves only as a launcher.
        finish();
    }
}
