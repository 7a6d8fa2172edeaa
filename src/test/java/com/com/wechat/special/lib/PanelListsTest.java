package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.hello.wxspmy.R;
import com.solrolor.lib.ModeSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelListsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The holders are singletons, so they are cleared to keep one test's selection from
        // leaking into the next.
        ItemListHolder.getInstance().reset();
        ItemSelectionHolder.getInstance().clear();
        // VoiceListManager keeps its list in a static instance. Nulling it by reflection makes
        // getInstance build a fresh list.
        Field instance = VoiceListManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // mode is static, so the mode 2 set in one test must not reach the next.
        ModeSwitcher.mode = 0;
    }

    /** 面板的两个构造函数第一句就解析隐藏的背景色 "", 在 Color.parseColor 抛出, show 到不了 */
    @Test
    public void panelStopsAtItsHiddenBackgroundColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new SpecialEffectsDialog(context);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        try {
            new SpecialEffectsDialog(context, activity);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        try {
            new NoticeDialog(activity, context, "<b>notice</b>", 3);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void listsBuildTheirItemsPerMode() {
        List<GalleryItem> stickers = ItemListHolder.getInstance().getItems();
        // The list is built once and cached: a second call returns the same object.
        assertEquals(20, stickers.size());
        assertSame(stickers, ItemListHolder.getInstance().getItems());
        // 0 (无) 和 1 (内置) 不用下载, 其余要下载
        assertFalse(stickers.get(1).downloadable);
        assertTrue(stickers.get(2).downloadable);
        // 缩略图名在运行时是 "0".."19", 由占位图显示
        assertNotNull(stickers.get(19).image);
        List<AppInfo> filters = ItemSelectionHolder.getInstance().getItems();
        assertEquals(24, filters.size());
        assertNotNull(filters.get(23).icon);
        List<AppInfo> voices = VoiceListManager.getInstance().getItems();
        assertEquals(5, voices.size());
        // 变声图标名是隐藏的 "", 没有图
        assertNull(voices.get(0).icon);

        ModeSwitcher.mode = 2;
        // Under mode 2 the list sizes change: 24 stickers, 22 filters, 5 voices.
        assertEquals(24, MenuItemFactory.buildGridItems().size());
        assertEquals(22, MenuItemFactory.buildAppInfos().size());
        assertEquals(5, MenuItemFactory.buildSelectableItemsFromPrefs().size());
    }

    @Test
    public void selectionIsRestoredFromStorage() throws Exception {
        // With nothing stored, each list selects its default: stickers 0, filters DEFAULT_INDEX,
        // voices 0.
        assertTrue(MenuItemFactory.buildGridItems().get(0).selected);
        assertTrue(MenuItemFactory.buildAppInfos().get(BeautyDefaults.DEFAULT_INDEX).selected);
        assertTrue(MenuItemFactory.buildSelectableItemsFromPrefs().get(0).selected);

        // 面板的键都是隐藏的 "": 存下的选择三个列表都读到
        NotifySettings.put(context, "", "3");
        assertEquals(3, selected(MenuItemFactory.buildGridItems()));
        // Storing a filter index moves the selection off the default, so exactly one item stays
        // selected.
        assertTrue(MenuItemFactory.buildAppInfos().get(3).selected);
        assertFalse(MenuItemFactory.buildAppInfos().get(BeautyDefaults.DEFAULT_INDEX).selected);
        assertTrue(MenuItemFactory.buildSelectableItemsFromPrefs().get(3).selected);

        // 滑块存的 Integer 不是选择: 回到默认
        NotifySettings.put(context, "", Integer.valueOf(3));
        assertEquals(0, selected(MenuItemFactory.buildGridItems()));
        assertTrue(MenuItemFactory.buildSelectableItemsFromPrefs().get(0).selected);

        // 已下载的贴纸不再标为要下载
        assertTrue(new File(PluginDownloader.getPluginPath(context, 4)).createNewFile());
        assertFalse(MenuItemFactory.buildGridItems().get(4).downloadable);
    }

    @Test
    public void holdersKeepExactlyOneSelectedItem() {
        ItemListHolder.getInstance().getItems();
        ItemListHolder.getInstance().select(5);
        assertEquals(5, selected(ItemListHolder.getInstance().getItems()));

        ItemSelectionHolder.getInstance().getItems();
        ItemSelectionHolder.getInstance().select(7);
        // getItem reads from the same list that select changed.
        assertTrue(ItemSelectionHolder.getInstance().getItem(7).selected);
        assertFalse(ItemSelectionHolder.getInstance().getItem(0).selected);

        // 变声列表
        List<AppInfo> voices = VoiceListManager.getInstance().getItems();
        // selectItem clears the other items, so exactly one voice ends up selected.
        VoiceListManager.getInstance().selectItem(4);
        int count = 0;
        for (AppInfo voice : voices) {
            count += voice.selected ? 1 : 0;
        }
        assertEquals(1, count);
        assertTrue(VoiceListManager.getInstance().getItem(4).selected);
        // Out-of-range positions give null rather than an exception: 5 voices means index 5 is
        // past the end.
        assertNull(VoiceListManager.getInstance().getItem(5));
    }

    /** 面板上的变声和滤镜列表各有一个 VoiceAdapter: 点击只报给自己的监听器, 贴纸列表也一样 */
    @Test
    public void eachListReportsClicksToItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        VoiceAdapter voices = new VoiceAdapter(activity, unselected(MenuItemFactory.buildSelectableItemsFromPrefs()));
        VoiceAdapter filters = new VoiceAdapter(activity, unselected(MenuItemFactory.buildAppInfos()));
        voices.setOnItemClickListener((view, position) -> clicks.add("voice " + position));
        filters.setOnItemClickListener((view, position) -> clicks.add("filter " + position));
        List<GalleryItem> stickers = MenuItemFactory.buildGridItems();
        // Sticker 0 is the default selection, so it is cleared before views are built.
        stickers.get(0).selected = false;
        GalleryAdapter first = new GalleryAdapter(activity, stickers);
        // Both adapters share one list. A click in the first adapter's view must not reach the
        // second adapter's listener.
        GalleryAdapter second = new GalleryAdapter(activity, stickers);
        first.setOnItemClickListener((view, position) -> clicks.add("sticker " + position));
        second.setOnItemClickListener((view, position) -> clicks.add("other sticker " + position));

        voices.getView(1, null, null).findViewById(R.id.id_index_gallery_item_image).performClick();
        filters.getView(2, null, null).findViewById(R.id.id_index_gallery_item_image).performClick();
        first.getView(0, null, null).findViewById(R.id.id_index_gallery_item_image).performClick();
        assertEquals(Arrays.asList("voice 1", "filter 2", "sticker 0"), clicks);
    }

    /**
     * VoiceAdapter.getView throws for a selected row, so every item is cleared first.
     */
    private static List<AppInfo> unselected(List<AppInfo> items) {
        for (AppInfo item : items) {
            item.selected = false;
        }
        return items;
    }

    /** 会员门槛照原样: isAvailable 总是 true, 没有会员也能选贴纸, 滤镜, 变声 */
    @Test
    public void vipGateStaysOpenWithoutMembership() {
        MemberStatus status = new MemberStatus(context);
        assertTrue(status.needsPurchase());
        assertTrue(status.isAvailable());
    }

    /**
     * Returns the index of the single selected item, or -1 if none, and fails on a second one.
     */
    private static int selected(List<GalleryItem> items) {
        int found = -1;
        for (int i = 0; i < items.size(); i += 1) {
            if (items.get(i).selected) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }
}
