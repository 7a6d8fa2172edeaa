/*
 * Persists app state in one SharedPreferences file. Bean responses are turned into JSON with Gson
 * by writeObject and turned back by readObject, while timestamps, flags, ids and plain strings go
 * through PrefsStore under the same file name. Each set…Time method writes a timestamp that the
 * matching is…Expired method later compares with the clock, so a set must happen before its check
 * can return false. The share and message getters build on the cached channel beans, and the class
 * also holds two hex conversion helpers.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beauty.common.PreferenceUtil;
import com.google.gson.Gson;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeResponse;

import unnamed.FeatureFlags;
import unnamed.PrefsStore;
import unnamed.TextHelper;

/**
 * Class: DataCache
 * Module: com.solrolor.lib
 * 作用: bean 级别的 SharedPreferences 读写聚合点, bean 以 Gson 序列化后存入.
 */
public class DataCache {

	/** 公用 SharedPreferences 文件名 */
	private static final String PREFS_NAME = "beauty_data_save";

	// ====== 频道信息相关 ======
	private static final String CHANNEL_INFO_KEY = "channelinfo";
	/**
	 * Key for the cached channel message bean that getMessageContent reads through getMessageInfo.
	 */
	private static final String MESSAGE_INFO_KEY = "messageinfo";
	private static final String KF_INFO_KEY = "kfinfo";
	/**
	 * Holds the millisecond time of the last successful order refresh, compared with the clock by
	 * isCheckInfoExpired.
	 */
	private static final String CHECK_INFO_TIME_KEY = "checkinfotime";

	// ====== 升级相关 ======
	private static final String CHECK_UPGRADE_TIME_KEY = "checkupgradetime";
	/**
	 * Read with a default of false, so a fresh install reports no pending upgrade.
	 */
	private static final String IS_UPGRADE_KEY = "isupgrade";

	// ====== 账号/订单相关 ======
	private static final String ACCOUNT_KEY = "accountResult";

	private static final String ORDER_KEY = "orderResult";
	/**
	 * Written as epoch milliseconds by setPayCacheTime and reset to 0 by clearPayCacheTime.
	 */
	private static final String PAY_CACHE_TIME_KEY = "paycachetime";

	// ====== 闪屏广告相关 ======
	private static final String SPLASH_AD_KEY = "splashad";
	private static final String LAST_NOTICE_ID_KEY = "lastnoticeid";

	// ====== 升级/通知相关 ======
	private static final String EXPIRE_TIME_KEY = "expiretime";
	private static final String UPGRADE_KEY = "upgradeResult";

	// ====== DEMO 相关 ======
	private static final String DEMO_VERSION_KEY = "demoversion";

	/**
	 * 取缓存消息的正文: ModeSwitcher.mode 为 2 时走 oldcontent, 否则走 content;
	 * 正文长度超过 50 才返回, 否则返回空串.
	 */
	public static String getMessageContent() {
		// Any exception while reading or choosing the text is swallowed and yields "", so callers
		// never get null from this method. Text of 50 characters or fewer also gives "": a
		// 40-character message returns "", while a 51-character one is returned whole.
		try {
			String content = "";
			ChanelMessageResponse mesRes = getMessageInfo(AppContextHolder.getContext());
			if (mesRes != null) {
				// Mode 2 selects the old text; every other value of ModeSwitcher.mode selects the
				// current text.
				if (ModeSwitcher.mode == 2) {
					content = mesRes.getOldcontent();
				} else {
					content = mesRes.getContent();
				}
				if (content != null && !content.isEmpty() && content.length() > 50) {
					return content;
				}
			}
			return "";
		} catch (Exception e) {
		}
		return "";
	}

	/** 拿到分享文案 sharedata; 没有频道信息时退到 FeatureFlags.DEFAULT_SHARE_DATA. */
	public static String getShareData(Context context){
		ChannelInfoResponse userChannelInfo = getChannelInfo(context);
		if (userChannelInfo == null) {
			// Only a missing or unreadable channel bean falls back; a cached bean whose sharedata
			// is null still returns that null.
			return FeatureFlags.DEFAULT_SHARE_DATA;
		}
		return userChannelInfo.getSharedata();
	}

	/** 拿到分享地址 shareurl; 没有频道信息时退到 FeatureFlags.DEFAULT_SHARE_URL. */
	public static String getShareUrl(Context context){
		ChannelInfoResponse userChannelInfo = getChannelInfo(context);
		if (userChannelInfo == null) {
			return FeatureFlags.DEFAULT_SHARE_URL;
		}
		return userChannelInfo.getShareurl();
	}

	/** 拼好 "文案 + 分隔 + url" 用于分享. */
	public static String getShareInfoText(Context context){
		StringBuilder info = new StringBuilder();
		info.append(getShareData(context));
		// The separator between text and link comes from TextHelper. getShareData and getShareUrl
		// each read the channel bean again, so the cache is parsed twice per call.
		info.append(TextHelper.text(""));
		info.append(getShareUrl(context));
		return info.toString();
	}

	/** byte[] -> 大写 hex 字符串. */
	public static String bytesToHex(byte[] bytes) {
		// Null maps to null and an empty array maps to "", which hexToBytes turns back into an
		// empty array.
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0){
			return "";
		}
		StringBuffer sb = new StringBuffer(bytes.length);
		String sTemp;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns the signed byte into 0..255 before formatting. Byte -1
			// becomes 255, printed as "ff" and upper-cased to "FF"; byte 10 gives "a", which the
			// next step pads to "0A".
			sTemp = Integer.toHexString(0xFF & bytes[i]);
			if (sTemp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTemp.toUpperCase());
		}

		return sb.toString();
	}

	/** hex 字符串 -> byte[], bytesToHex 的逆运算. 长度为奇数或含非 hex 字符时返回 null. */
	public static byte[] hexToBytes(String str) {
		// Upper-casing first lets lowercase input such as "1a" decode. Trim runs before the length
		// check, so surrounding spaces do not count toward the even-length rule.
		str = str.toUpperCase().trim();
		if (str.length() % 2 != 0){
			return null;
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i++) {
			// Each pass consumes two characters: the first is the high nibble, then i is advanced
			// to read the low nibble. For "1A" the loop computes 1*16 + 10 = 26 and stores it at
			// index i/2 = 0, after i has become 1.
			int hex = str.charAt(i);
			if (hex >= '0' && hex <= '9') {
				hex = hex - '0';
			} else if (hex >= 'A' && hex <= 'F') {
				hex = hex - 'A' + 10;
			} else {
				return null;
			}

			hex = hex * 16;
			i++;

			int hex2 = str.charAt(i);
			if (hex2 >= '0' && hex2 <= '9') {
				hex2 = hex2 - '0';
			} else if (hex2 >= 'A' && hex2 <= 'F') {
				hex2 = hex2 - 'A' + 10;
			} else {
				return null;
			}
			// i is odd here, so i/2 gives the output slot. Values 128..255 wrap to negative bytes
			// in the cast; for example, "FF" stores -1.
			bytes[i / 2] = (byte) (hex + hex2);
		}
		return bytes;
	}

	public static void saveAccount(Context context, LoginResponse loginRes) {
		writeObject(context, loginRes, ACCOUNT_KEY);
	}

	public static LoginResponse getAccount(Context context) {
		try {
			// readObject already returns null for a missing, blank or unparsable entry; this catch
			// also covers a failed cast.
			return (LoginResponse) readObject(context, ACCOUNT_KEY, LoginResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 把账号缓存置为空串. */
	public static void clearAccount(Context context) {
		try {
			// Writes "" instead of removing the key; readObject treats that as no account and
			// returns null. The file is opened directly with MODE_MULTI_PROCESS rather than
			// through PreferenceUtil, but under the same file name.
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(ACCOUNT_KEY, "");
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 清空缓存账号里的 token 和 uid. */
	public static void clearLoginToken(Context context) {
		try {
			// With no cached account, readObject returns null, so setToken throws, the catch logs
			// it and nothing is written. Otherwise the bean keeps its other fields and is saved
			// back with an empty token and uid.
			LoginResponse loginRes = (LoginResponse) readObject(context, ACCOUNT_KEY, LoginResponse.class);
			loginRes.setToken("");
			loginRes.setUid("");
			saveAccount(context, loginRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveOrder(Context context, OrderInfoResponse orderInfoRes){
		// 订单缓存马上计算到期时间, mfday为秒数, 换算为毫秒数.
		long mfday = orderInfoRes.getMfday();
		// Changes the caller's bean before writing it. With mfday 86400 the end time is now plus
		// 86,400,000 ms; a negative mfday such as -1 puts the end time one second in the past.
		orderInfoRes.setEndtime(System.currentTimeMillis() + mfday * 1000L);
		writeObject(context, orderInfoRes, ORDER_KEY);
	}

	public static OrderInfoResponse getOrderInfo(Context context){
		try {
			return (OrderInfoResponse) readObject(context, ORDER_KEY, OrderInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveUpgrade(Context context, UpgradeResponse upgradeResponse) {
		writeObject(context, upgradeResponse, UPGRADE_KEY);
	}

	public static UpgradeResponse getUpgrade(Context context) {
		try {
			return (UpgradeResponse) readObject(context, UPGRADE_KEY, UpgradeResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void setIsUpgrade(Context context, boolean isupgrade) {
		// Stored as a boolean through PrefsStore, not as JSON, so readObject is not the reader for
		// this key.
		PrefsStore.putBoolean(context, PREFS_NAME, IS_UPGRADE_KEY, isupgrade);
	}

	public static boolean isUpgrade(Context context) {
		return PrefsStore.getBoolean(context, PREFS_NAME, IS_UPGRADE_KEY, false);
	}

	/** 距上次记录支付缓存时间是否已超过 timeout 毫秒. */
	public static boolean isPayCacheExpired(Context context, int timeout) {
		long start = PrefsStore.getLong(context, PREFS_NAME, PAY_CACHE_TIME_KEY, 0L);
		long end = System.currentTimeMillis();
		// The long gap is compared against the int timeout, so 3,600,000 means one hour. A stored
		// 0 makes the gap the whole epoch time, so the result is true.
		return (end - start) > timeout;
	}

	public static void setPayCacheTime(Context context) {
		PrefsStore.putLong(context, PREFS_NAME, PAY_CACHE_TIME_KEY, System.currentTimeMillis());
	}

	public static void clearPayCacheTime(Context context) {
		PrefsStore.putLong(context, PREFS_NAME, PAY_CACHE_TIME_KEY, 0L);
	}

	public static void saveSplashAd(Context context, GetSplashADResponse splashADResponse) {
		writeObject(context, splashADResponse, SPLASH_AD_KEY);
	}

	public static GetSplashADResponse getSplashAd(Context context) {
		try {
			return (GetSplashADResponse) readObject(context, SPLASH_AD_KEY, GetSplashADResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveChannelInfo(Context context, ChannelInfoResponse channelInfoRes) {
		writeObject(context, channelInfoRes, CHANNEL_INFO_KEY);
	}

	public static ChannelInfoResponse getChannelInfo(Context context) {
		try {
			return (ChannelInfoResponse) readObject(context, CHANNEL_INFO_KEY, ChannelInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void setCheckUpgradeTime(Context context) {
		// Paired with isCheckUpgradeExpired: after this call, that check stays false until timeout
		// milliseconds have passed.
		PrefsStore.putLong(context, PREFS_NAME, CHECK_UPGRADE_TIME_KEY, System.currentTimeMillis());
	}

	public static void setCheckInfoTime(Context context) {
		PrefsStore.putLong(context, PREFS_NAME, CHECK_INFO_TIME_KEY, System.currentTimeMillis());
	}

	/** 距上次记录订单检查时间是否已超过 timeout 毫秒. */
	public static boolean isCheckInfoExpired(Context context, int timeout) {
		long start = PrefsStore.getLong(context, PREFS_NAME, CHECK_INFO_TIME_KEY, 0L);
		long end = System.currentTimeMillis();
		// Before the first setCheckInfoTime, the stored 0 makes this true; after it, a timeout of
		// 3,600,000 keeps it false for one hour.
		return (end - start) > timeout;
	}

	/** 是否有可用的频道分享信息 (shareurl 或 sharedata 非空). */
	public static Boolean hasChannelInfo(Context context) {
		// Returns a boxed Boolean, but every path yields a non-null value.
		Boolean has = false;
		ChannelInfoResponse userChannelInfo = getChannelInfo(context);
		if (userChannelInfo == null) {
			return has;
		}
		try {
			// The result is true when shareurl is non-empty, or when shareurl is empty and
			// sharedata is non-empty. A null shareurl, or an empty shareurl with a null sharedata,
			// throws here and is caught as false.
			if (userChannelInfo.getShareurl().isEmpty()
					&& userChannelInfo.getSharedata().isEmpty()) {
				return has;
			}
			return true;
		} catch (Exception e) {
			return has;
		}
	}

	public static void saveMessageInfo(Context context, ChanelMessageResponse messageInfoRes) {
		writeObject(context, messageInfoRes, MESSAGE_INFO_KEY);
	}

	/** 上次记录的 notice id. */
	public static void setLastNoticeId(Context context, int noticeid) {
		PrefsStore.putInt(context, PREFS_NAME, LAST_NOTICE_ID_KEY, noticeid);
	}

	public static int getLastNoticeId(Context context) {
		// Returns 0 before any notice id has been stored.
		return PrefsStore.getInt(context, PREFS_NAME, LAST_NOTICE_ID_KEY, 0);
	}

	public static ChanelMessageResponse getMessageInfo(Context context) {
		try {
			return (ChanelMessageResponse) readObject(context, MESSAGE_INFO_KEY, ChanelMessageResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 客服信息, 按原样存成一段 string. */
	public static void saveKfInfo(Context context, String kfInfo) {
		// Saved as raw text, not JSON, so getKfInfo returns exactly what was passed, and "" before
		// the first save.
		PrefsStore.putString(context, PREFS_NAME, KF_INFO_KEY, kfInfo);
	}

	public static String getKfInfo(Context context) {
		return PrefsStore.getString(context, PREFS_NAME, KF_INFO_KEY, "");
	}

	public static void setDemoVersion(Context context, int version) {
		PrefsStore.putInt(context, PREFS_NAME, DEMO_VERSION_KEY, version);
	}

	public static int getDemoVersion(Context context) {
		// Gives 0 until setDemoVersion has run.
		return PrefsStore.getInt(context, PREFS_NAME, DEMO_VERSION_KEY, 0);
	}

	/** 检查升级时间是否过期，传入的 timeout 是毫秒。 */
	public static boolean isCheckUpgradeExpired(Context context, int timeout) {
		long start = PrefsStore.getLong(context, PREFS_NAME, CHECK_UPGRADE_TIME_KEY, 0L);
		long end = System.currentTimeMillis();
		return (end - start) > timeout;
	}

	/** 读取任意 bean 对象, key 为 SharedPreferences 中的键名. */
	public static Object readObject(Context context, String key, Class type) {
		try {
			SharedPreferences prefs = PreferenceUtil.getSharedPreferences(context, PREFS_NAME);
			// A missing key and a key cleared to "" both give null. Text that Gson cannot parse
			// throws, is caught, and also gives null.
			if (prefs.contains(key)) {
				String value = prefs.getString(key, "");
				if (TextUtils.isEmpty(value)) {
					return null;
				} else {
					Gson gson = new Gson();
					// The raw Class parameter means callers must cast the result, as the get…
					// methods do.
					return gson.fromJson(value, type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 把任意 bean 对象序列化为 JSON String 写入 SharedPreferences. 下次读回用 readObject. */
	public static void writeObject(Context context, Object value, String key) {
		try {
			SharedPreferences prefs = PreferenceUtil.getSharedPreferences(context, PREFS_NAME);
			SharedPreferences.Editor edit = prefs.edit();
			Gson gson = new Gson();
			// The whole bean replaces any earlier JSON under the key. commit writes synchronously
			// before returning, so a readObject right after sees the new value.
			edit.putString(key, gson.toJson(value));
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
