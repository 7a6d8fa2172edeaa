package com.com.wechat.special.lib;

import java.util.List;

/**
 * 列表项持有者类
 * 用于管理列表项数据，提供单例模式
 */
public class ItemListHolder {

	private static ItemListHolder instance;
	
	private List<GalleryItem> items = null; // 列表项数据
	
	/**
	 * 获取单例实例
	 * @return ItemListHolder 单例实例
	 */
	public static ItemListHolder getInstance() {
		if (instance == null) instance = new ItemListHolder();
		return instance;
	}
	
	/**
	 * 获取指定位置的列表项
	 * @param location 列表项位置
	 * @return GalleryItem 列表项
	 */
	public GalleryItem getItem(int location) {
		try {
			return items.get(location);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 重置持有者
	 */
	public void reset() {
		items = null;
	}
	
	/**
	 * 加载列表项
	 * @return List<GalleryItem> 列表项列表
	 */
	public List<GalleryItem> loadItems() {
		return MenuItemFactory.buildGridItems();
	}
	
	/**
	 * 选择指定位置的列表项
	 * @param location 列表项位置
	 */
	public void select(int location) {
		for (GalleryItem item : items) {
			item.selected = false;
		}
		items.get(location).selected = true;
	}
	
	/**
	 * 获取列表项列表
	 * @return List<GalleryItem> 列表项列表
	 */
	public List<GalleryItem> getItems() {
		if (items == null) items = loadItems();
		return items;
	}
}
