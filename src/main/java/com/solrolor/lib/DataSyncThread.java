/*
 * Runs one background sync pass for the handler. It posts MSG_START, then refreshes the cached
 * order. Unless runOnce is set, it then refreshes channel info, the channel message, splash ad
 * data and customer-service text, and finally posts MSG_FINISHED. All results go into DataCache.
 * Three static timestamps are shared by every instance, so a new thread started within 60 seconds
 * of a successful fetch skips that fetch.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.FeatureFlags;
import unnamed.ValueHelper;

/**
 * Class: DataSyncThread
 * Module: com.solrolor.lib
 * 作用: 后台同步线程, 拉订单、频道信息、频道消息、闪屏广告和客服信息并写入 DataCache.
 */
public class DataSyncThread extends Thread{

	// ====== handler message codes ======
	/** 线程开始时发出. */
	public static final int MSG_START = 0;
	/** 当前未发出. */
	public static final int MSG_RUNNING = 1;
	/** 同步结束时发出. */
	public static final int MSG_FINISHED = 2;

	/**
	 * Used for every DataCache read and write. The handler may be null, in which case no messages
	 * are posted.
	 */
	private Context context;
	private Handler handler;

	/** 调用 requestStop() 后为 true: 订单拉到后即结束重试. */
	private boolean stopRequested = false;

	/** 为 true 时 isUpgradeDue 总是返回 true. */
	private boolean forceSync;

	/** 为 true 时只重试拉订单, 跳过默认订单和其他数据. */
	private boolean runOnce;

	/** checkinfo 重拉间隔: 1小时. */
	private int checkInfoInterval = 1000 * 3600;
	/** 升级查询间隔: 1小时. */
	private int upgradeInterval = 1000 * 3600;

	// 上次成功拉取各接口的时间戳, 60 秒内不重复拉取
	private static long lastOrderSync;
	/**
	 * Set only when a channel bean arrives, so a null channel response lets the message and ad
	 * fetches run again on the next thread.
	 */
	private static long lastChannelSync;

	/**
	 * Leaves runOnce false, so this thread runs the order step once and then the other fetches.
	 */
	public DataSyncThread(Context context, Handler handler,boolean force){
		this.context = context;
		this.handler = handler;
		this.forceSync = force;
	}

	public DataSyncThread(Context context, Handler handler,boolean force,boolean runOnce){
		this.context = context;
		this.handler = handler;
		this.forceSync = force;
		this.runOnce = runOnce;
	}

	// 当前时间超过 beginTime + isOverTime 时返回 true
	private boolean isTimeout(long beginTime,long isOverTime){
		long curTime = System.currentTimeMillis();
		// lastOrderSync starts at 0, which makes this true on the first call, because the current
		// epoch time exceeds 60,000.
		if(curTime > beginTime + isOverTime){
			return true;
		}
		return false;
	}

	// 距上次 checkinfo 是否已超过 checkInfoInterval
	private boolean isCheckInfoDue(){
		boolean isLastRunTimeOver = DataCache.isCheckInfoExpired(context,checkInfoInterval);
		if (isLastRunTimeOver) {
			return true;
		}
		return false;
	}

	// 强制或距上次查询已超过 upgradeInterval 时需要检查升级
	private boolean isUpgradeDue(){
		// forceSync short-circuits before the stored upgrade time is read.
		if (forceSync) {
			return true;
		}
		boolean lastTimeOver = DataCache.isCheckUpgradeExpired(context,upgradeInterval);
		if (lastTimeOver) {
			return true;
		}
		return false;
	}

	/**
	 * 本地没有订单缓存时写入一份默认订单.
	 */
	private void ensureDefaultOrder(){
		OrderInfoResponse orderInfo = DataCache.getOrderInfo(context);
		// Only fills the cache when nothing readable is stored, so an earlier real order is never
		// replaced here.
		if (orderInfo == null) {
			orderInfo = new OrderInfoResponse();
			orderInfo.setStatus(0);
			orderInfo.setPaytype(3);
			orderInfo.setEnddate(DateUtils.getDate(""));
			orderInfo.setIsFree(1);
			// mfday -1 makes saveOrder set the end time one second before now.
			orderInfo.setMfday(-1);
			orderInfo.setIsf(0);
			List<OrderInfoResponse.PayinfoBean> payinfoList = new ArrayList<OrderInfoResponse.PayinfoBean>();
			payinfoList.add(new OrderInfoResponse.PayinfoBean(
					ValueHelper.text(""), 1, DateUtils.getDate(""), 2, 30));
			payinfoList.add(new OrderInfoResponse.PayinfoBean(
					ValueHelper.text(""), 2, DateUtils.getDate(""), 3, 3));
			payinfoList.add(new OrderInfoResponse.PayinfoBean(
					ValueHelper.text(""), 3, DateUtils.getDate(""), 5, 10));
			orderInfo.setPayinfo(payinfoList);
			DataCache.saveOrder(context, orderInfo);
			// Also marks the check-info time, so isCheckInfoExpired reports false for the next
			// hour, as if a real fetch had succeeded.
			DataCache.setCheckInfoTime(context);
		}
	}

	@Override
	public void run() {

		sendMessage(MSG_START, "");

		boolean orderFetched = false;
		// === 第 1 步: 订单信息 (最多尝试 5 次) ===
		try {
			for (int i = 0; i < 5; i++) {
				// Outside runOnce and stop mode, the fetch runs only if 60 seconds have passed
				// since the last success; otherwise the pass goes straight to the break below.
				if (runOnce || stopRequested || isTimeout(lastOrderSync,60000)) {
					OrderInfoResponse orderInfo = null;
					boolean loginSuccess = false;

					// 开启登录且缓存账号有效时用 uid/token 拉订单
					if(FeatureFlags.loginEnabled){
						LoginResponse loginRes = DataCache.getAccount(context);
						// Uid and token are used only when the cached account is present and
						// alive; otherwise the anonymous fetch below runs.
						if (loginRes != null && loginRes.isAlive()) {
							orderInfo = SolroLorApi.fetchOrderInfoAppUser(
									loginRes.getUid(), loginRes.getToken());
							loginSuccess = true;
						}
					}
					// 否则走匿名请求
					if (!loginSuccess) {
						orderInfo = SolroLorApi.fetchOrderInfo();
					}

					// 只在 status==0 时更新订单缓存
					if (orderInfo != null && orderInfo.getStatus() == 0) {
						if(FeatureFlags.loginEnabled){
							// islogin==1 时清掉缓存账号里的 token
							if(orderInfo.getIslogin()==1){
								DataCache.clearLoginToken(context);
							}
						}
						DataCache.saveOrder(context,orderInfo);
						DataCache.setCheckInfoTime(context);
						// With login enabled, pay state is reset only after an account-based
						// fetch; with login disabled, any successful fetch resets it.
						if(!FeatureFlags.loginEnabled || loginSuccess){
							PayDataStore.setPayState(0);
						}
						orderFetched = true;
						lastOrderSync = System.currentTimeMillis();
					}
				}
				// 只有 runOnce 或 stop 后才继续重试
				if (runOnce || stopRequested) {
					if (stopRequested && orderFetched) {
						break;
					}
					if (stopRequested) {
						Thread.sleep(500);
					} else {
						Thread.sleep(6000);
					}
				} else {
					break;
				}

			}
			// 一次都没拉到且不是 runOnce 时写入默认订单
			if (!orderFetched && !runOnce) {
				ensureDefaultOrder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// === 第 2 步: 其他数据 (runOnce 时跳过, 60s 内拉过则不再拉) ===
		if(!runOnce){
			if (isTimeout(lastChannelSync,60000)) {
				// (i) 频道信息
				ChannelInfoResponse channelInfo = SolroLorApi.fetchChannelInfo();
				if (channelInfo != null) {
					DataCache.saveChannelInfo(context, channelInfo);
					lastChannelSync = System.currentTimeMillis();
				}

				// (ii) 频道消息
				ChanelMessageResponse messageInfo = SolroLorApi.fetchChannelMessage();
				if (messageInfo != null) {
					DataCache.saveMessageInfo(context, messageInfo);
				}

				// (iii) 闪屏广告数据: isad==0 时置 adShown=true
				GetSplashADResponse adResponse = SolroLorApi.fetchSplashAD();
				if (adResponse != null) {
					if (!FeatureFlags.adShown && adResponse.getIsad() == 0) {
						// The flag only ever changes from false to true; the ad bean is cached
						// whatever isad holds.
						FeatureFlags.adShown = true;
					}

					DataCache.saveSplashAd(context, adResponse);
				}
			}

			// (iv) 客服信息, 单独计时
			try{
				// Has its own 60-second timestamp, so the customer-service text is refreshed even
				// when the channel block was skipped.
				if(isTimeout(lastKfSync,60000)){
					String kfinfo = SolroLorApi.getKfInfo();
					if(kfinfo!=null){
						DataCache.saveKfInfo(context,kfinfo);
						lastKfSync = System.currentTimeMillis();
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		sendMessage(MSG_FINISHED, "");
	}

	public void requestStop(){
		stopRequested = true;
	}

	/**
	 * Builds a fresh Message for each call; with no handler, the call does nothing.
	 */
	public void sendMessage(int action, Object obj){
		if(handler != null){
			Message message = new Message();
			message.what = action;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

	private static long lastKfSync = 0;
}
