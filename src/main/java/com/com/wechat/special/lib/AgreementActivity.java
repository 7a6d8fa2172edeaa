package com.com.wechat.special.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hello.wxspmy.R;

/** 协议页: extra "isxieyi" 为 true 显示用户协议, 为 false 显示隐私政策; 返回键关闭. */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide agreement_title and agreement_text as TextViews, or the casts
        // below fail.
        setContentView(R.layout.activity_agreement);
        // A missing extra reads as false, so the privacy policy is shown by default.
        boolean isUserAgreement = getIntent().getBooleanExtra("isxieyi", false);
        ((TextView) findViewById(R.id.agreement_title)).setText(
                isUserAgreement ? R.string.agreement_user_title : R.string.agreement_privacy_title);
        ((TextView) findViewById(R.id.agreement_text)).setText(
                isUserAgreement ? R.string.agreement_user_text : R.string.agreement_privacy_text);
    }
}
