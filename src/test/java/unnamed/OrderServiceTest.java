package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.com.wechat.special.lib.MemberStatus;
import com.google.gson.Gson;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetIsPayResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {
    /**
     * DataCache and MemberStatus read and write through this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // This sets DeviceInfo.uniqueId, which serverCheck and server.orderIds are keyed on.
        DeviceInfo.initWithPhone(context);
    }

    /** The server's answer to the payment check for this device (the app's check URL is a hidden empty string, so the test asks the server). */
    private GetIsPayResponse serverCheck() {
        GetIsPayRequest request = new GetIsPayRequest();
        request.setUniqueid(DeviceInfo.uniqueId);
        return new Gson().fromJson(server.checkIsPay(new Gson().toJson(request)), GetIsPayResponse.class);
    }

    @Test
    public void onlyAnOrderTheServerReportsPaidIsSaved() {
        SolroLorApi.saveOrder(2);
        // The order is still unpaid, so nothing is saved. A null response also gives false without
        // throwing.
        assertFalse(OrderService.savePaidOrder(context, serverCheck()));
        assertFalse(OrderService.savePaidOrder(context, null));
        assertEquals(null, DataCache.getOrderInfo(context));

        // This is the order that saveOrder created above for this device.
        server.markOrderPaid(server.orderIds(DeviceInfo.uniqueId).get(0));

        assertTrue(OrderService.savePaidOrder(context, serverCheck()));
        assertEquals(MemberStatus.STATUS_VALID, new MemberStatus(context).getStatus());
        assertEquals(3, DataCache.getOrderInfo(context).getPricetype());
        // The end time is 90 days ahead, 90 × 86 400 000 = 7 776 000 000 ms, with 60 s of slack
        // for run time.
        assertEquals(90 * 86400000L + System.currentTimeMillis(), DataCache.getOrderInfo(context).getEndtime(), 60000);
    }

    @Test
    public void submitChecksThroughTheHiddenEmptyUrlAndFails() throws Exception {
        // Index 0 is set by onSuccess and index 1 by onFailure. An array lets the anonymous
        // callback write to it.
        final boolean[] outcome = new boolean[2];
        Thread thread = OrderService.submit(context, "", "", "ref", new OrderService.Callback() {
            @Override
            public void onSuccess() {
                outcome[0] = true;
            }

            @Override
            public void onFailure() {
                outcome[1] = true;
            }
        });
        // submit hands back a thread that has not been started. join waits for its check to end.
        thread.start();
        thread.join();
        // Runs anything posted to the main looper before the outcome is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(outcome[0]);
        assertTrue(outcome[1]);
    }
}
