/*
 * Holds one shared list of AppInfo, loaded once by getItems, and tracks a single selection through
 * each item's selected flag.
 */
package com.com.wechat.special.lib;

import java.util.List;

public class VoiceListManager {

    private static VoiceListManager instance = null;
    private List<AppInfo> items = null;

    public static VoiceListManager getInstance() {
        if (instance == null) {
            instance = new VoiceListManager();
        }
        return instance;
    }

    /**
     * Returns null if the index is out of range or if getItems has not yet loaded the list.
     */
    public AppInfo getItem(int index) {
        try {
            return items.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AppInfo> getItems() {
        if (items == null) {
            items = MenuItemFactory.buildSelectableItemsFromPrefs();
        }
        return items;
    }

    /**
     * Clears every item's flag, then marks one; getItems must run first.
     */
    public void selectItem(int index) {
        for (AppInfo it : items) {
            it.selected = false;
        }
        items.get(index).selected = true;
    }
}
