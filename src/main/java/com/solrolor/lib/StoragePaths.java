/*
 * Builds paths inside the app's internal files directory, under a folder named after the package,
 * with joining text supplied by two decoder calls. getFilePath and getSubFilePath create that
 * folder when it is missing and append the given name. getPackageDirPath only builds the folder
 * path. All three methods log any exception and return "" instead of throwing.
 */
package com.solrolor.lib;

import android.content.Context;

import com.com.wechat.special.lib.WxFileDownloader;
import com.solrolor.lib.bean.UserlogoutRequest;

import java.io.File;

/**
 * Class: StoragePaths
 * Module: com.solrolor.lib
 * 作用: 应用私有存储下按包名拼装目录和文件路径的工具 (别的应用写不进去, 校验过的 APK 在安装前不会被换掉).
 */
public class StoragePaths {

	/** 应用私有存储下包名目录的路径. */
	public static String getPackageDirPath(Context context, String name) {
		try {
			// Ignores the name parameter and does not create the directory, so the returned path
			// may not exist yet.
			File filedir = new File(context.getFilesDir()
					.getAbsolutePath()
					+ UserlogoutRequest.decryptXorString("")
					+ context.getPackageName() + WxFileDownloader.decodeString(""));
			return filedir.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the path throws, so callers should check for an empty string
		// before using the result.
		return "";
	}

	/**
	 * 包名目录下文件的完整路径, 目录不存在时先创建.
	 * @param name     文件名
	 * @param isToLocal 目前两个分支拼出的路径相同
	 */
	public static String getFilePath(Context context, String name, int isToLocal) {
		String fileName = "";
		try {
			File filedir = new File(context.getFilesDir()
					.getAbsolutePath()
					+ UserlogoutRequest.decryptXorString("")
					+ context.getPackageName() + WxFileDownloader.decodeString(""));
			boolean isExist = filedir.exists();
			if (!isExist) {
				// mkdirs creates any missing parent folders too; its result is ignored, and the
				// path is returned either way.
				filedir.mkdirs();
			}
			if (isToLocal == 1) {
				fileName = filedir.getAbsolutePath()
						+ UserlogoutRequest.decryptXorString("")
						+ name + WxFileDownloader.decodeString("");
			} else {
				fileName = filedir.getAbsolutePath()
						+ UserlogoutRequest.decryptXorString("")
						+ name + WxFileDownloader.decodeString("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * 包名目录下子路径的完整路径, 与 getFilePath 共用同一个目录.
	 */
	public static String getSubFilePath(Context context, String name, int isToLocal) {
		String fileName = "";
		try {
			File filedir = new File(context.getFilesDir()
					.getAbsolutePath()
					+ UserlogoutRequest.decryptXorString("")
					+ context.getPackageName() + WxFileDownloader.decodeString(""));
			boolean isExist = filedir.exists();
			if (!isExist) {
				filedir.mkdirs();
			}
			if (isToLocal == 1) {
				fileName = filedir.getAbsolutePath()
						+ UserlogoutRequest.decryptXorString("")
						+ name + WxFileDownloader.decodeString("");
			} else {
				fileName = filedir.getAbsolutePath()
						+ UserlogoutRequest.decryptXorString("")
						+ name + WxFileDownloader.decodeString("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
}
