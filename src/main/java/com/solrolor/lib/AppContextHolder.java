package com.solrolor.lib;

import android.content.Context;

/**
 * Class: AppContextHolder
 * Module: com.solrolor.lib
 * 作用: 取 application 级 Context, 给无需传入上下文的工具方法当默认上下文用.
 */
public class AppContextHolder {
	/**
	 * Each call asks the unnamed holder's instance; nothing is cached here.
	 */
	public static Context getContext(){
		return unnamed.AppContextHolder.getInstance().getContext();
	}
}
