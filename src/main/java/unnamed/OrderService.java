package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrolor.lib.DataCache;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetIsPayResponse;

/** 支付结果向服务端核实: 只有 state 0 且 ispay 1 才保存订单并记下支付缓存时间. 回调在主线程. */
public class OrderService {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public static Thread submit(final Context context, final String uid, final String token, final String result, final Callback callback) {
        return new Thread() {
            @Override
            public void run() {
                final boolean paid = savePaidOrder(context, SolroLorApi.checkIsPay(uid, token, result));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        };
    }

    /** 服务端确认已支付时保存其订单, 返回是否已支付. */
    static boolean savePaidOrder(Context context, GetIsPayResponse response) {
        if (response == null || response.getState() != 0 || response.getIspay() != 1) {
            return false;
        }
        DataCache.saveOrder(context, response.getOrderinfo());
        DataCache.setPayCacheTime(context);
        return true;
    }
}
