package com.com.wechat.special.lib;

import java.util.List;

public class RewardManager {

    private static RewardManager instance = null;
    private List<AppInfo> items = null;

    public static RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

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

    public void selectItem(int index) {
        for (AppInfo it : items) {
            it.selected = false;
        }
        items.get(index).selected = true;
    }
}
