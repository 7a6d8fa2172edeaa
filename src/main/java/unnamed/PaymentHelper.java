package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.Map;

/** Places the order and starts payment: first saves the order with the server, then hands it to the payment SDK; onResult is called only when payment completes. */
public class PaymentHelper {
    /** The payment SDK has been started and has not returned yet; PayActivity.onResume closes the progress dialog based on this. */
    public static boolean pendingRefresh = false;

    public static void pay(final Activity activity, final int planType, final PaymentCallback callback) {
        // saveOrder and payV2 block, so both run off the main thread; the callback is posted back
        // to the UI thread.
        new Thread() {
            @Override
            public void run() {
                String result = null;
                OrderInfoResponse order = SolroLorApi.saveOrder(planType);
                if (order != null) {
                    // Set only around the payment SDK call, so it is false again before the
                    // callback runs.
                    pendingRefresh = true;
                    Map<String, String> answer = new PayTask(activity).payV2(String.valueOf(planType), true);
                    pendingRefresh = false;
                    // 9000: paid; everything else (6001 cancelled etc.) counts as unpaid
                    if (answer != null && "9000".equals(answer.get("resultStatus"))) {
                        result = answer.get("result");
                    }
                }
                final String payResult = result;
                // When the thread completes normally, exactly one of onResult or onSuccess is
                // called.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (payResult != null) {
                            callback.onResult(payResult);
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }.start();
    }
}
