package com.solrolor.lib;

import com.google.gson.Gson;

import unnamed.PrefsStore;

/**
 * Class: PayDataStore
 * Module: com.solrolor.lib
 * 作用: 本地支付记录 PayData 的读取和清除, 以及同步写入的支付状态.
 */
public class PayDataStore {

	private static final String PREFS_NAME = "beauty_pay_data";
	private static final String PAY_DATA_KEY = "paydata";
	private static final String PAY_STATE_KEY = "paystate";

	/** 本地支付记录, 没有时返回 null. */
	public static PayData loadPayData() {
		String json = PrefsStore.getString(AppContextHolder.getContext(), PREFS_NAME, PAY_DATA_KEY, "");
		// clearPayData writes "", so a cleared record and one never saved both return null.
		if (json.isEmpty()) {
			return null;
		}
		// Malformed JSON makes Gson throw rather than return null.
		return new Gson().fromJson(json, PayData.class);
	}

	public static void clearPayData() {
		// Writes "" rather than removing the key; loadPayData treats both the same.
		PrefsStore.putString(AppContextHolder.getContext(), PREFS_NAME, PAY_DATA_KEY, "");
	}

	public static void setPayState(int state) {
		PrefsStore.putInt(AppContextHolder.getContext(), PREFS_NAME, PAY_STATE_KEY, state);
	}
}
