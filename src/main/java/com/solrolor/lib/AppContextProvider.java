package com.solrolor.lib;

import android.content.Context;

/**
 * Class: AppContextProvider
 * Module: com.solrolor.lib
 * 作用: 取 application 级 Context, 给无需传入上下文的工具方法当默认上下文用.
 */
public class AppContextProvider {
	public static Context getAppContext(){
		return unnamed.AppContextHolder.getInstance().getContext();
	}
}
