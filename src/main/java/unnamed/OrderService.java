package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrolor.lib.DataCache;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetIsPayResponse;

/** Verifies the payment result with the server: only state 0 and ispay 1 save the order and record the payment cache time. Callbacks run on the main thread. */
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

    /** Saves the server's order when it confirms payment; returns whether it is paid. */
    static boolean savePaidOrder(Context context, GetIsPayResponse response) {
        if (response == null || response.getState() != 0 || response.getIspay() != 1) {
            return false;
        }
        DataCache.saveOrder(context, response.getOrderinfo());
        DataCache.setPayCacheTime(context);
        return true;
    }
}
