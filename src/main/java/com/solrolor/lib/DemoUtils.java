package com.solrolor.lib;

import unnamed.AppContextHolder;
import com.welnovo.lib.FileUtils;

/**
 * Class: DemoUtils
 * Module: com.solrolor.lib
 * 作用: demo 相关的桩方法, 返回值都是固定的.
 */
public class DemoUtils {
	/** demo 文件名前缀, 默认空. */
	public static final String DEMO_PREFIX = "";
	/** demo 文件名后缀. */
	public static final String DEMO_SUFFIX = ".beautydemo";

	/** 固定返回 1. */
	public static int getVersion(){
		return 1;
	}

	/**
	 * 把版本号交给 FileUtils 写入文件.
	 * @param version demo 版本号
	 * @return 永远 true
	 */
	public static boolean saveDemo(int version){
		String fileName = DEMO_PREFIX + version;
		FileUtils.writeTextFile(fileName, DEMO_SUFFIX);
		return true;
	}

	/** 读取各版本号后固定返回 true, 读到的值不参与结果. */
	public static boolean clearDemo(){
		try {
			int currentDemoVersion = DataCache.getDemoVersion(AppContextHolder.getInstance().getContext());
			int deviceVersionCode = DeviceInfo.versionCode;
			int appDemoVersion = getVersion();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
