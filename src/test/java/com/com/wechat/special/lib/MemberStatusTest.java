package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrolor.lib.DataCache;
import com.solrolor.lib.bean.OrderInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** 缓存一份服务端订单, 返回据此新建的 MemberStatus. */
    private MemberStatus cache(int pricetype, int secondsLeft) {
        // mfday holds the seconds left on the plan, and it may be negative.
        OrderInfoResponse order = new OrderInfoResponse();
        order.setPricetype(pricetype);
        order.setMfday(secondsLeft);
        DataCache.saveOrder(context, order);
        return new MemberStatus(context);
    }

    @Test
    public void statusFollowsPriceTypeAndTimeLeft() {
        // With no cached order, the status is unknown.
        assertEquals(MemberStatus.STATUS_UNKNOWN, new MemberStatus(context).getStatus());
        // Price types 1 and 4 stay valid even with negative time left.
        assertEquals(MemberStatus.STATUS_VALID, cache(1, -100).getStatus());
        assertEquals(MemberStatus.STATUS_VALID, cache(4, -100).getStatus());
        // Price type 5 is expired even with a full day left.
        assertEquals(MemberStatus.STATUS_EXPIRED, cache(5, 86400).getStatus());
        // The two cases put the expiring threshold between 49 and 51 minutes left.
        assertEquals(MemberStatus.STATUS_VALID, cache(2, 51 * 60).getStatus());
        assertEquals(MemberStatus.STATUS_EXPIRING, cache(3, 49 * 60).getStatus());
        assertEquals(MemberStatus.STATUS_EXPIRED, cache(0, -1).getStatus());
    }

    @Test
    public void aPayCacheUnderADayCountsAsValidUntilClearedOrOverriddenByIsf() {
        // The order has already run out. A pay cache set just now still makes it valid.
        cache(2, -60);
        DataCache.setPayCacheTime(context);
        assertEquals(MemberStatus.STATUS_VALID, new MemberStatus(context).getStatus());

        OrderInfoResponse overridden = DataCache.getOrderInfo(context);
        // isf = 1 overrides the pay cache and the status is expired.
        overridden.setIsf(1);
        DataCache.saveOrder(context, overridden);
        assertEquals(MemberStatus.STATUS_EXPIRED, new MemberStatus(context).getStatus());

        // clearStatus drops the pay cache, so the expired order counts again.
        cache(2, -60).clearStatus();
        assertEquals(MemberStatus.STATUS_EXPIRED, new MemberStatus(context).getStatus());
    }

    @Test
    public void buttonModePurchaseAndLoginFollowThePriceType() {
        // With no order, the button mode is -1 and a purchase is needed.
        assertEquals(-1, new MemberStatus(context).getButtonMode());
        assertTrue(new MemberStatus(context).needsPurchase());
        // Each pair is {pricetype, button mode}. needsPurchase is false only for types 1 and 4.
        int[][] modes = {{1, 3}, {3, 2}, {5, 2}, {4, 1}, {2, 0}, {0, 0}};
        for (int[] mode : modes) {
            MemberStatus status = cache(mode[0], 3600);
            assertEquals("pricetype " + mode[0], mode[1], status.getButtonMode());
            assertEquals("pricetype " + mode[0], mode[0] != 1 && mode[0] != 4, status.needsPurchase());
        }
        assertFalse(cache(2, 3600).isLoginRequired());
        OrderInfoResponse order = DataCache.getOrderInfo(context);
        // imlogin = 1 is what turns on isLoginRequired.
        order.setImlogin(1);
        DataCache.saveOrder(context, order);
        assertTrue(new MemberStatus(context).isLoginRequired());
    }

    @Test
    public void remainingTimeIsShownForTimedPlansOnly() {
        // 单位文字是隐藏的空串, 只剩数字: 2 天 3 小时 -> "23"
        assertEquals("23", cache(2, 2 * 86400 + 3 * 3600 + 30).formatRemainingTime());
        // Only the first two characters are checked, since seconds may follow the minutes.
        assertEquals("45", cache(3, 45 * 60 + 30).formatRemainingTime().substring(0, 2));
        // Negative time gives an empty string, and so does a plan without a time limit (type 1).
        assertEquals("", cache(0, -5).formatRemainingTime());
        assertEquals("", cache(1, 86400).formatRemainingTime());
    }
}
