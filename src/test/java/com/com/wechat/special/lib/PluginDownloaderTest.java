package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;

import com.beauty.common.NotifySettings;
import com.solrolor.lib.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloaderTest {
    private Context context;
    private GalleryAdapter adapter;
    private int changes;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fills DeviceInfo.packageName, which the backend requests and storeFile rely on.
        DeviceInfo.initWithPhone(context);
        ItemListHolder.getInstance().reset();
        adapter = new GalleryAdapter(context, ItemListHolder.getInstance().getItems());
        // Counts notifyDataSetChanged calls so the test can check one refresh per selection.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes += 1;
            }
        });
    }

    @Test
    public void presentStickerIsSelectedAndStoredForTheRenderers() throws Exception {
        // A present sticker is selected at once, its id is stored under newfacetypeex, and the
        // list refreshes once.
        PluginDownloader.openPlugin(context, 1, adapter);
        assertTrue(ItemListHolder.getInstance().getItem(1).selected);
        assertEquals("1", NotifySettings.get(context, "newfacetypeex", "0"));
        assertEquals(1, changes);

        // 已下载的贴纸同样直接选中
        assertTrue(new File(PluginDownloader.getPluginPath(context, 6)).createNewFile());
        PluginDownloader.openPlugin(context, 6, adapter);
        assertTrue(ItemListHolder.getInstance().getItem(6).selected);
        assertFalse(ItemListHolder.getInstance().getItem(1).selected);
        assertEquals("6", NotifySettings.get(context, "newfacetypeex", "0"));

        PluginDownloader.openPlugin(context, 0, adapter);
        // The default "1" shows that "0" was really written, not just left unset.
        assertEquals("0", NotifySettings.get(context, "newfacetypeex", "1"));
    }

    /** 缺的贴纸: 置灰, 向后台取地址再交给 DownloadTask; 它的文件模式是隐藏文本, 在请求前就报错 */
    @Test
    public void missingStickerIsFetchedFromTheBackendAndItsDownloadFails() throws Exception {
        BackendServer server = new BackendServer().start();
        try {
            // Registers a 3-byte file for type 7, so the backend answers with an address.
            server.storeFile(DeviceInfo.packageName, 7, new byte[] {1, 2, 3});
            PluginDownloader.openPlugin(context, 7, adapter);
            GalleryItem item = ItemListHolder.getInstance().getItem(7);
            // The item is grayed while the request runs and un-grayed when it ends, whatever the
            // result.
            assertTrue(item.grayed);
            waitWhileGrayed(item);
            assertEquals(1, server.requestCount("GetOtherfile"));
            assertTrue(server.lastRequest("GetOtherfile").contains("\"ftype\":7"));
            assertTrue(item.downloadable);
            assertFalse(item.selected);
            // The failed download leaves no file, so the sticker stays downloadable and
            // unselected.
            assertFalse(PluginDownloader.isDownloaded(PluginDownloader.getPluginPath(context, 7)));
            assertEquals("0", NotifySettings.get(context, "newfacetypeex", "0"));

            // 后台没有文件: 地址为空, 不下载
            PluginDownloader.openPlugin(context, 8, adapter);
            // With nothing stored for type 8, the backend is still asked once, and the item ends
            // up un-grayed and downloadable.
            waitWhileGrayed(ItemListHolder.getInstance().getItem(8));
            assertEquals(2, server.requestCount("GetOtherfile"));
            assertTrue(ItemListHolder.getInstance().getItem(8).downloadable);
        } finally {
            server.stop();
        }
    }

    private static void waitWhileGrayed(GalleryItem item) throws InterruptedException {
        // Polls up to 500 × 20 ms, about 10 s. Idling the main looper lets posted callbacks run.
        for (int i = 0; i < 500 && item.grayed; i += 1) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(item.grayed);
    }
}
