package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.com.wechat.special.lib.MemberStatus;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;
import unnamed.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class DataSyncThreadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        DeviceInfo.initWithPhone(context);
        // 先等别的测试留下的同步线程跑完, 它们的请求不算进这里的计数
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DataSyncThread) {
                thread.join();
            }
        }
        // 同步间隔是静态的: 每个测试从"从未同步过"开始
        for (String name : new String[]{"lastOrderSync", "lastChannelSync", "lastKfSync"}) {
            Field field = DataSyncThread.class.getDeclaredField(name);
            field.setAccessible(true);
            // setLong with a null target only works because these fields are static longs.
            field.setLong(null, 0L);
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // These flags are static and would carry over into later tests.
        FeatureFlags.loginEnabled = false;
        FeatureFlags.adShown = false;
    }

    /** 与 WelcomeActivity 一样: requestStop 后启动, 等线程结束; 返回收到的消息码. */
    private String sync() throws Exception {
        MessageRecorder handler = new MessageRecorder();
        DataSyncThread thread = new DataSyncThread(context, handler, true);
        thread.requestStop();
        thread.start();
        thread.join();
        // Only the first two messages are read. next() waits up to 10 s and returns null, so a
        // missing message fails with a NullPointerException here.
        return handler.next().what + "," + handler.next().what;
    }

    @Test
    public void syncCachesTheServersOrderChannelTextsAndSplashConfig() throws Exception {
        server = new BackendServer().start();
        server.isad = 0;
        server.setEntitlement(DeviceInfo.uniqueId, 2, 10 * 86400L);

        assertEquals(DataSyncThread.MSG_START + "," + DataSyncThread.MSG_FINISHED, sync());

        OrderInfoResponse order = DataCache.getOrderInfo(context);
        assertEquals(2, order.getPricetype());
        // mfday (剩余秒数) 换成到期时间
        assertEquals(System.currentTimeMillis() + 10 * 86400000L, order.getEndtime(), 60000);
        assertEquals(MemberStatus.STATUS_VALID, new MemberStatus(context).getStatus());
        assertEquals(server.channelContent, DataCache.getChannelInfo(context).getSharedata());
        assertEquals(server.messageContent, DataCache.getMessageContent());
        assertEquals(0, DataCache.getSplashAd(context).getIsad());
        assertTrue(FeatureFlags.adShown);
    }

    @Test
    public void withTheServerDownTheDefaultExpiredOrderIsCached() throws Exception {
        // No server is started, so every request fails and only the default order is cached.
        assertEquals(DataSyncThread.MSG_START + "," + DataSyncThread.MSG_FINISHED, sync());

        OrderInfoResponse order = DataCache.getOrderInfo(context);
        assertEquals(0, order.getStatus());
        assertEquals(3, order.getPaytype());
        assertEquals(1, order.getIsFree());
        assertEquals(-1, order.getMfday());
        assertEquals(3, order.getPayinfo().size());
        assertEquals(3, order.getPayinfo().get(2).getType());
        MemberStatus status = new MemberStatus(context);
        assertEquals(MemberStatus.STATUS_EXPIRED, status.getStatus());
        assertTrue(status.needsPurchase());
        assertEquals(null, DataCache.getChannelInfo(context));
    }

    @Test
    public void onlyAStatusZeroAnswerReplacesTheCachedOrder() throws Exception {
        OrderInfoResponse cached = new OrderInfoResponse();
        cached.setPricetype(4);
        DataCache.saveOrder(context, cached);
        server = new BackendServer().start();
        // 服务端拒绝没有 uniqueid 的请求 (status 1)
        DeviceInfo.uniqueId = "";

        sync();

        assertEquals(4, DataCache.getOrderInfo(context).getPricetype());
        // One sync sends 5 refused NewOrderInfo requests, and none of them replaces the cached
        // pricetype 4.
        assertEquals(5, server.requestCount("NewOrderInfo"));
    }

    @Test
    public void withLoginEnabledAnIsloginAnswerDropsTheCachedToken() throws Exception {
        // With login enabled, the order is fetched from NewOrderInfoAppUser, exactly once per
        // sync.
        FeatureFlags.loginEnabled = true;
        LoginResponse account = new LoginResponse();
        account.setUid("1");
        account.setToken("stale");
        DataCache.saveAccount(context, account);
        server = new BackendServer().start();

        sync();

        assertEquals(1, server.requestCount("NewOrderInfoAppUser"));
        assertFalse(DataCache.getAccount(context).isAlive());
        assertEquals(0, DataCache.getOrderInfo(context).getPricetype());
    }
}
