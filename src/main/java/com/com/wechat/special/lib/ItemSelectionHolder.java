package com.com.wechat.special.lib;

import java.util.List;

/**
 * 项选择持有者类
 * 用于管理应用信息列表和选择状态
 */
public class ItemSelectionHolder {

	private static ItemSelectionHolder instance;
	
	private List<AppInfo> items = null; // 应用信息列表
	
	/**
	 * 获取单例实例
	 * @return ItemSelectionHolder 单例实例
	 */
	public static ItemSelectionHolder getInstance() {
		if (instance == null) instance = new ItemSelectionHolder();
		return instance;
	}
	
	/**
	 * 选择指定位置的应用
	 * @param location 应用位置
	 */
	public void select(int location) {
		for (AppInfo item : items) {
			item.selected = false;
		}
		items.get(location).selected = true;
	}
	
	/**
	 * 获取指定位置的应用信息
	 * @param location 应用位置
	 * @return 应用信息
	 */
	public AppInfo getItem(int location) {
		try {
			return items.get(location);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 清空应用列表
	 */
	public void clear() {
		items = null;
	}
	
	/**
	 * 获取应用信息列表
	 * @return 应用信息列表
	 */
	public List<AppInfo> getItems() {
		if (items == null) items = MenuItemFactory.buildAppInfos();
		return items;
	}
}
