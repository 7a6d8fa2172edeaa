/*
 * Screen that shows an order's title, payment method and price from the launching Intent. On the
 * pay button it checks login, starts payment through PaymentHelper, then reports the payment
 * result to OrderService. onCreate wires the buttons and calls bindPayInfo, which finishes the
 * activity if the extras cannot be read. Both payment paths show a progress dialog.
 * PaymentHelper's onResult feeds submitOrder, whose success path dismisses the dialog and whose
 * failure path clears member status and finishes. onResume also dismisses the dialog when
 * PaymentHelper.pendingRefresh is set.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.wechat.special.lib.AccountDialog;
import com.com.wechat.special.lib.ClickThrottle;
import com.com.wechat.special.lib.MemberStatus;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.ReportThread;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.UserlogoutRequest;

import com.hello.wxspmy.R;
import unnamed.Decoder;
import unnamed.OrderService;
import unnamed.PaymentCallback;
import unnamed.PaymentHelper;
import unnamed.TextDecoder;

public class PayActivity extends Activity {
    public boolean enabled;
    /**
     * Set to this in onCreate, so every method that uses it depends on onCreate having run first.
     */
    private PayActivity activity;
    private int orderId;
    /**
     * Read from the extras: 0 takes the Alipay path and 1 the WeChat path, and any other value
     * starts no payment on click.
     */
    private int payType;
    private ProgressDialog progressDialog;
    private String title;
    private String price;

    /**
     * If no account is cached, uid and token are sent as empty strings, not null.
     */
    private void submitOrder(String result) {
        LoginResponse response = DataCache.getAccount(activity);
        String uid = "";
        String token = "";
        if (response != null) {
            uid = response.getUid();
            token = response.getToken();
        }
        OrderService.submit(activity, uid, token, result, new OrderService.Callback() {
            @Override
            public void onSuccess() {
                Toast.makeText(PayActivity.this, ClickThrottle.decodeText(""), Toast.LENGTH_SHORT).show();
                dismissProgress();
            }

            @Override
            public void onFailure() {
                Toast.makeText(PayActivity.this, ClickThrottle.decodeText(""), Toast.LENGTH_SHORT).show();
                new MemberStatus(activity).clearStatus();
                finish();
            }
        }).start();
    }

    /**
     * Differs from payByAlipay only in the decoder used for the toast. PaymentHelper.pay receives
     * the activity and orderId but not payType.
     */
    private void payByWechat() {
        showProgress();
        PaymentHelper.pay(this, orderId, new PaymentCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                Toast.makeText(PayActivity.this, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(String result) {
                submitOrder(result);
            }
        });
    }

    private void payByAlipay() {
        showProgress();
        PaymentHelper.pay(this, orderId, new PaymentCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                Toast.makeText(PayActivity.this, ReportThread.decode(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(String result) {
                submitOrder(result);
            }
        });
    }

    private void showProgress() {
        // Each call replaces the field, so dismissProgress reaches only the most recently shown
        // dialog.
        progressDialog = ProgressDialog.show(activity, "", UserlogoutRequest.decryptXorString(""));
    }

    private void dismissProgress() {
        // The null check covers a dismiss before any payment began, for example onResume with
        // pendingRefresh set before the first click.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        activity = this;
        ((TextView) findViewById(R.id.btnPay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberStatus status = new MemberStatus(activity);
                LoginResponse response = DataCache.getAccount(activity);
                // When login is required and the cached account is missing or not alive, the login
                // page opens and the method returns. No payment starts and no analytics event is
                // sent.
                if (status.isLoginRequired() && (response == null || !response.isAlive())) {
                    AccountDialog dialog = new AccountDialog(activity);
                    dialog.show(-13);
                    dialog.showLoginPage();
                    return;
                }
                if (payType == 0) {
                    payByAlipay();
                } else if (payType == 1) {
                    payByWechat();
                }
                // The event is logged for every payType that gets past the login check, including
                // values that started no payment.
                MobclickAgent.onEvent(PayActivity.this, "");
            }
        });
        ((ImageView) findViewById(R.id.payback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindPayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // pendingRefresh is static state on PaymentHelper, read here each time the screen resumes.
        if (PaymentHelper.pendingRefresh) {
            dismissProgress();
        }
    }

    public void bindPayInfo() {
        try {
            Bundle extras = getIntent().getExtras();
            // getExtras returns null for an Intent without extras. The resulting
            // NullPointerException is caught and the activity finishes. A missing int key yields
            // 0, so a payType that was never passed selects the Alipay path.
            payType = extras.getInt(UserlogoutRequest.decryptXorString(""));
            orderId = extras.getInt("");
            price = extras.getString(Decoder.decode(""));
            title = extras.getString("");
            enabled = extras.getBoolean(UserlogoutRequest.decryptXorString(""));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvPayTitle);
        TextView tvType = (TextView) findViewById(R.id.tvPayType);
        TextView tvPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvTitle.setText(title);
        // Any payType other than 0 shows the second label, even one the click handler does not act
        // on.
        tvType.setText(payType == 0 ? Decoder.decode("") : UserlogoutRequest.decryptXorString(""));
        // insert(0, (String) null) inserts the text "null", so a missing price shows as "null"
        // followed by the suffix.
        tvPrice.setText(new StringBuilder().insert(0, price).append(Decoder.decode("")).toString());
    }
}
