package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.Map;

/** 下单并调起支付: 先向服务端保存订单, 再交给支付 SDK; 只有支付完成才回调 onResult. */
public class PaymentHelper {
    /** 支付 SDK 已调起, 尚未返回; PayActivity.onResume 据此关闭进度框. */
    public static boolean pendingRefresh = false;

    public static void pay(final Activity activity, final int planType, final PaymentCallback callback) {
        new Thread() {
            @Override
            public void run() {
                String result = null;
                OrderInfoResponse order = SolroLorApi.saveOrder(planType);
                if (order != null) {
                    pendingRefresh = true;
                    Map<String, String> answer = new PayTask(activity).payV2(String.valueOf(planType), true);
                    pendingRefresh = false;
                    // 9000: 支付成功; 其余 (6001 取消等) 都算未支付
                    if (answer != null && "9000".equals(answer.get("resultStatus"))) {
                        result = answer.get("result");
                    }
                }
                final String payResult = result;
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
