/*
 * Runs either a verification-code request or an account login on a worker thread and reports the
 * result through handler messages. On success, the code branch posts MSG_COUNTDOWN_START and then
 * one MSG_COUNTDOWN per second until MSG_DONE. On success, the login branch caches the account and
 * any order before posting MSG_DONE. Failures end with MSG_RESULT carrying an error text, and
 * setting cancelled stops the countdown and drops any later message.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.ValueHelper;

/**
 * Class: LoginThread
 * Module: com.solrolor.lib
 * 作用: 登录后台线程, 调用 login 或 requestVerificationCode 并把结果发给 handler.
 */
public class LoginThread  extends Thread{
	public static final int MSG_START = 0;       // 开始请求
	public static final int MSG_RESULT = 1;      // 失败, obj 是错误信息
	public static final int MSG_DONE = 2;        // 成功 (登陆成功或倒计时结束)
	public static final int MSG_COUNTDOWN = 3;   // 验证码重发倒计时, obj 是 int 秒数
	public static final int MSG_COUNTDOWN_START = 4; // 验证码请求成功, 开始倒计时

	private Context context;
	private Handler handler;
	private String account;
	private String credential;   // 密码 / 验证码
	/**
	 * Declared volatile so that a write from another thread is seen by the countdown loop and by
	 * sendMessage.
	 */
	public volatile boolean cancelled = false;

	/** 是否是验证码请求分支, false 就当真实登陆. */
	private boolean isVerificationCode = false;

	public LoginThread(Context context, Handler handler,  boolean isVerificationCode,String account,String credential){
		this.context = context;
		this.handler = handler;
		this.isVerificationCode = isVerificationCode;
		this.account = account;
		this.credential = credential;
	}

	@Override
	public void run() {
		sendMessage(MSG_START, "");
		String errorOrNull = null;

		if (isVerificationCode) {
			GetVerificationCodeResponse codeRes = SolroLorApi.getVerificationCode(account);
			if (codeRes == null) {
				errorOrNull = ValueHelper.text("");
			} else {
				int state = codeRes.getState();
				if (state == 0) {
					// 验证码已发出, 启动倒计时
					sendMessage(MSG_COUNTDOWN_START, "");
					int mfday = codeRes.getMfday();
					// With mfday 3, the handler gets 2, 1 and 0, one second apart, then MSG_DONE.
					// A value of 0 or less sends MSG_DONE at once.
					while (mfday > 0) {
						// Checked before each sleep, so cancelling ends the thread within about a
						// second and MSG_DONE is never sent.
						if (cancelled)                          // 已取消则直接退出
							return;
						mfday--;
						try{
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						sendMessage(MSG_COUNTDOWN, mfday);
					}
					sendMessage(MSG_DONE, "");
					return;
				} else {
					// A non-zero state is passed on as its number in text form; for example, state
					// 2 becomes "2".
					errorOrNull = "" + codeRes.getState();
				}
			}
		} else {
			LoginResponse loginRes = SolroLorApi.login(account, credential);
			if (loginRes == null) {
				errorOrNull = ValueHelper.text("");
			} else {
				int state = loginRes.getState();
				if (state == 0) {
					DataCache.saveAccount(context,loginRes);
					// 登录结果里带订单时一并缓存
					OrderInfoResponse orderInfoRes = loginRes.getOrderInfo();
					if(orderInfoRes!=null){
						// saveOrder also computes the order's end time from its mfday at this
						// moment.
						DataCache.saveOrder(context,orderInfoRes);
					}
					sendMessage(MSG_DONE, "");
					return;
				} else {
					errorOrNull = "" + loginRes.getState();
				}
			}
		}
		sendMessage(MSG_RESULT, errorOrNull);
	}

	public void sendMessage(int action, Object obj){
		if(cancelled){
			return;
		}
		if(handler != null){
			Message message = new Message();
			message.what = action;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}
}
