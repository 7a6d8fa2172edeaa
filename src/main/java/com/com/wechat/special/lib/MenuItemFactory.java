/*
 * Assembles menu data for list and grid UIs from asset images and decoded strings. Each builder
 * takes the app context from AppContextHolder, loads drawables by index, pairs them with titles by
 * position, and marks at most one entry as selected. The selected entry comes from an index stored
 * in NotifySettings, and the index falls back to 0 when the stored value cannot be parsed.
 * ModeSwitcher.mode == 2 changes how many images are loaded and which title list is used, so image
 * and title counts must change together.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContextHolder;
import com.solrolor.lib.ModeSwitcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.hello.wxspmy.R;
import unnamed.ObjectDecoder;
import unnamed.TextDecoder;

public class MenuItemFactory {

    // XORs the characters from the end, alternating between two fixed keys.
    public static String decodeText(Object obj) {String str = (String) obj;
        int len = str.length();
        char[] chars = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char c = str.charAt(i);
            chars[i] = (char) (c ^ 121);
            i -= 1;
            if (i >= 0) {
                c = str.charAt(i);
                chars[i] = (char) (c ^ 30);
                i -= 1;
            } else {
                break;
            }
        }
        return new String(chars);
    }

    /**
     * Pairs loadNumberedImages with getTitles by position. For mode 2 both have 22 entries,
     * otherwise both have 24. If titles were shorter than the image list, titles.get(j) would
     * throw.
     */
    public static List<AppInfo> buildAppInfos() {
        List<AppInfo> list = new ArrayList<>();

        List<Drawable> drawableList = loadNumberedImages();
        List<String> titles = getTitles();
        Context context = AppContextHolder.getContext();
        int i = 0;
        try {
            String prototype = "";
            // The fallback passed in is prototype followed by BeautyDefaults.DEFAULT_INDEX. If the
            // stored or fallback text does not parse, i stays 0 and the first item is selected.
            i = Integer.parseInt((String) NotifySettings.get(context, ObjectDecoder.decode(prototype), new StringBuilder().insert(0, prototype).append(BeautyDefaults.DEFAULT_INDEX).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // j starts at 0 while image numbers start at 1, so a stored index of 0 selects the image
        // numbered 1.
        for (int j = 0; j < drawableList.size(); j += 1) {
            AppInfo info = new AppInfo();
            info.icon = drawableList.get(j);
            info.title = titles.get(j);
            if (i == j) {
                info.selected = true;
            } else {
                info.selected = false;
            }
            list.add(info);
        }

        return list;
    }


    /**
     * Builds grid items from images numbered from 0: 24 images in mode 2 (0 to 23), otherwise 20
     * (0 to 19).
     */
    public static List<GalleryItem> buildGridItems() {
        Context context = AppContextHolder.getContext();
        List<Drawable> drawables = new ArrayList<>();
        if (ModeSwitcher.mode == 2) {
            for (int i = 0; i < 24; i += 1) {
                drawables.add(FileUtils.loadAssetDrawable(context, TextDecoder.decode("") + i + ObjectDecoder.decode("")));
            }
        } else {
            for (int i = 0; i < 20; i += 1) {
                drawables.add(FileUtils.loadAssetDrawable(context, TextDecoder.decode("") + i + ObjectDecoder.decode("")));
            }
        }

        List<GalleryItem> galleryItems = new ArrayList<>();
        int selectedIndex = 0;
        try {
            // If the stored value is missing or does not parse, the exception is ignored and
            // selectedIndex stays 0.
            selectedIndex = Integer.parseInt((String) NotifySettings.get(context, TextDecoder.decode(""), ""));
        } catch (Exception e) {
        }
        for (int i = 0; i < drawables.size(); i += 1) {
            GalleryItem item = new GalleryItem();
            item.image = drawables.get(i);
            item.sortOrder = 0;
            // Indices 0 and 1 skip the plugin check and are never downloadable. From index 2 on,
            // an item is downloadable when its plugin path is not yet downloaded. grayed is false
            // in both branches.
            if (i > 1 && !PluginDownloader.isDownloaded(PluginDownloader.getPluginPath(context, i))) {
                item.grayed = false;
                item.downloadable = true;
            } else {
                item.grayed = false;
                item.downloadable = false;
            }
            if (selectedIndex == i) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            galleryItems.add(item);
        }

        return galleryItems;
    }

    /**
     * Returns four fixed step entries in order. Each has an icon, a message, a step title resource
     * and a link, with the decoders alternating between fields.
     */
    public static List<ListItem> buildSteps() {
        Context context = AppContextHolder.getContext();
        List<ListItem> listItems = new ArrayList<>();

        ListItem i0 = new ListItem();
        i0.setIcon(FileUtils.loadAssetDrawable(context, TextDecoder.decode("")));
        String prototype = "";
        i0.setMessage(ObjectDecoder.decode(prototype));
        i0.setTitleRes(R.string.first_step);
        i0.setLink(TextDecoder.decode(""));
        listItems.add(i0);

        ListItem i1 = new ListItem();
        i1.setIcon(FileUtils.loadAssetDrawable(context, ObjectDecoder.decode(prototype)));
        i1.setMessage(TextDecoder.decode(""));
        i1.setTitleRes(R.string.second_step);
        i1.setLink(ObjectDecoder.decode(prototype));
        listItems.add(i1);

        ListItem i2 = new ListItem();
        i2.setIcon(FileUtils.loadAssetDrawable(context, TextDecoder.decode("")));
        i2.setMessage(ObjectDecoder.decode(prototype));
        i2.setTitleRes(R.string.third_step);
        i2.setLink(TextDecoder.decode(""));
        listItems.add(i2);

        ListItem i3 = new ListItem();
        i3.setIcon(FileUtils.loadAssetDrawable(context, ObjectDecoder.decode(prototype)));
        i3.setMessage(TextDecoder.decode(""));
        i3.setTitleRes(R.string.fourth_step);
        i3.setLink(ObjectDecoder.decode(prototype));
        listItems.add(i3);

        return listItems;
    }

    /**
     * Mode 2 gives 22 titles and any other mode gives 24. These counts match loadNumberedImages
     * for the same mode, because buildAppInfos indexes titles by image position.
     */
    public static List<String> getTitles() {
        List<String> titles;
        if (ModeSwitcher.mode == 2) {
            titles = new ArrayList<>(Arrays.asList(ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode("")));
        } else {
            titles = new ArrayList<>(Arrays.asList(ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode("")));
        }
        return titles;
    }

    /**
     * Five entries, the first an empty literal, matching the five icons from getIcons by position.
     */
    public static List<String> getShortTitles() {
        return new ArrayList<>(Arrays.asList("", TextDecoder.decode(""), ObjectDecoder.decode(""), TextDecoder.decode(""), ObjectDecoder.decode("")));
    }

    /**
     * Pairs getIcons with getShortTitles (five each) and marks the stored index as selected, using
     * 0 if the stored value cannot be parsed.
     */
    public static List<AppInfo> buildSelectableItemsFromPrefs() {
        List<AppInfo> result = new ArrayList<>();
        List<Drawable> icons = getIcons();
        List<String> titles = getShortTitles();
        Context context = AppContextHolder.getContext();
        int selectedIndex = 0;
        try {
            selectedIndex = Integer.parseInt((String) NotifySettings.get(context, TextDecoder.decode(""), ""));
        } catch (Exception e) {
        }
        for (int i = 0; i < icons.size(); i += 1) {
            AppInfo info = new AppInfo();
            info.icon = icons.get(i);
            info.title = titles.get(i);
            if (selectedIndex == i) {
                info.selected = true;
            } else {
                info.selected = false;
            }
            result.add(info);
        }
        return result;
    }

    public static List<Drawable> getIcons() {
        Context context = AppContextHolder.getContext();
        List<Drawable> icons = new ArrayList<>(Arrays.asList(
                FileUtils.loadAssetDrawable(context, ObjectDecoder.decode("")),
                FileUtils.loadAssetDrawable(context, TextDecoder.decode("")),
                FileUtils.loadAssetDrawable(context, ObjectDecoder.decode("")),
                FileUtils.loadAssetDrawable(context, TextDecoder.decode("")),
                FileUtils.loadAssetDrawable(context, ObjectDecoder.decode(""))));
        return icons;
    }

    /**
     * Images are numbered from 1: numbers 1 to 22 in mode 2, otherwise 1 to 24.
     */
    public static List<Drawable> loadNumberedImages() {
        Context context = AppContextHolder.getContext();
        List<Drawable> drawables = new ArrayList<>();
        if (ModeSwitcher.mode == 2) {
            for (int i = 1; i < 23; i += 1) {
                drawables.add(FileUtils.loadAssetDrawable(context, ObjectDecoder.decode("") + i + TextDecoder.decode("")));
            }
        } else {
            for (int i = 1; i < 25; i += 1) {
                drawables.add(FileUtils.loadAssetDrawable(context, ObjectDecoder.decode("") + i + TextDecoder.decode("")));
            }
        }

        return drawables;
    }
}
