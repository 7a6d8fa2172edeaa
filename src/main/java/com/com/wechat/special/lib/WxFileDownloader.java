package com.com.wechat.special.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welnovia.lib.utils.ZipUtils;
import com.welnovo.lib.DownloadTask;
import com.welnovo.lib.DownloadTask.DownloadListener;
import com.solrolor.lib.StoragePaths;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.io.File;

import unnamed.FileHashes;

/**
 * 微信附加文件下载器
 * 获取文件信息后下载并解压
 */
public class WxFileDownloader {

	private Context appContext;
	private Context hostContext;
	private String fileName;
	private Handler resultHandler;
	private String label = "";
	private int fileType = 0;
	String dirPath = "";
	String tag = "";
	String md5 = "";
	int useMd5 = 0;
	DownloadTask downloader;
	
	/**
	 * 构造函数
	 * @param context Android上下文
	 * @param handler 结果处理器
	 * @param name 文件名
	 * @param type 文件类型
	 */
	public WxFileDownloader(Context context, Handler handler, String name, int type) {
		appContext = context; // 应用上下文
		hostContext = context; // 宿主上下文
		fileName = name; // 文件名
		fileType = type; // 文件类型
		resultHandler = handler; // 结果处理器
	}
	
	/* 服务器响应处理 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			/* handle http result */
			if (msg.what == 0) { // 正常响应
				if (msg.obj != null) { // 有返回数据
					GetWxOtherfileResponse resp = (GetWxOtherfileResponse) msg.obj; // 获取响应
					handleResponse(resp); // 处理响应
				}
			} else {
				sendResult(2, ""); // 取不到文件信息: 发送错误结果
			}
		}
	};

	/**
	 * 解码混淆字符串
	 * @param s 混淆字符串
	 * @return 解码后的字符串
	 */
	public static String decodeString(Object s) {
		String rt;
		String str = (String) s;
		int len = str.length();
		char[] rs = new char[len];
		int i = len - 1;
		// 从末尾开始，交替与0xf和1异或
		while (i >= 0) {
			rs[i] = (char) (str.charAt(i) ^ 0xf);
			i--;
			if (i < 0) break;
			rs[i] = (char) (str.charAt(i) ^ 1);
			i--;
		}
		rt = new String(rs); // 转换为字符串
		return rt;
	}
	
	/**
	 * 处理服务器响应
	 * @param resp 响应对象
	 */
	private void handleResponse(GetWxOtherfileResponse resp) {
		if (resp == null) {
			sendResult(2, ""); // 发送错误结果
			return;
		}
		String furl = resp.getFurl(); // 获取文件URL
		md5 = resp.getMd5(); // 获取MD5值
		useMd5 = resp.getUsemd5(); // 获取是否使用MD5
		if (furl == null || furl.isEmpty()) {
			sendResult(2, ""); // 发送错误结果
			return;
		}
		dirPath = StoragePaths.getFilePath(appContext, fileName, fileType); // 获取目录路径
		if (dirPath.isEmpty()) {
			sendResult(2, ""); // 发送错误结果
			return;
		}
		if (isFileReady()) return; // 文件已准备好
		final String filePath = StoragePaths.getSubFilePath(appContext, fileName, fileType); // 获取文件路径
		if (filePath.isEmpty()) {
			sendResult(2, ""); // 发送错误结果
			return;
		}
		File f = new File(filePath);
		if (f.exists()) f.delete(); // 删除已存在的文件
		downloader = new DownloadTask(0, furl, filePath, true); // 创建下载任务
		downloader.setListener(new DownloadListener() {
			@Override
			public void onStart(int sessionId, long downTotal) {}

			@Override
			public void onProgress(int sessionId, int progress) {}

			@Override
			public void onPause(int sessionId) {}

			@Override
			public void onCancel(int sessionId) {}

			@Override
			public void onResume(int sessionId, long offset) {}

			@Override
			public void onFinish(int sessionId) { // 下载完成
				extractFile(filePath);
			}

			@Override
			public void onError(int sessionId) { // 下载错误
				sendResult(2, ""); // 发送错误结果
			}
		});
		downloader.setPaused(false); // 开始下载
	}
	
	/**
	 * 通知成功
	 * @param result 结果数据
	 */
	private void notifySuccess(String result) {
		sendResult(1, result); // 发送成功结果
	}
	
	/**
	 * 解压文件
	 * @param filePath 文件路径
	 */
	private void extractFile(String filePath) {
		try {
			ZipUtils.unzip(filePath, dirPath); // 解压ZIP文件
			File f = new File(filePath);
			f.delete(); // 删除ZIP文件
			if (isFileReady()) return; // 文件已准备好
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(2, ""); // 发送错误结果
	}
	
	/**
	 * 检查文件是否准备好
	 * @return 文件是否准备好
	 */
	private boolean isFileReady() {
		// check md5
		File f = new File(dirPath);
		if (!f.exists()) return false;
		// false on md5 error
		try {
			if (useMd5==0) {
				String fileMd5 = FileHashes.md5(f).toLowerCase();
				String targetMd5 = md5.toLowerCase();
				if (!fileMd5.equals(targetMd5)) {
					f.delete(); // 删除错误的文件
					return false;
				}
			} else if (useMd5==1) {
				// 不校验MD5
			} else {
				f.delete(); // 删除错误的文件
				return false;
			}
			notifySuccess(dirPath); // 通知成功
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 开始下载
	 */
	public void start() {
		new Thread() {
			@Override
			public void run() {
				GetWxOtherfileResponse wxfile = SolroLorApi.fetchWxOtherfile(fileType); // 获取文件信息
				Message msg = new Message();
				msg.what = wxfile!=null?wxfile.getState():-1; // 设置消息类型
				msg.obj = wxfile; // 设置消息数据
				responseHandler.sendMessage(msg); // 发送消息
			}
		}.start();
	}
	
	/**
	 * 发送结果
	 * @param what 消息类型
	 * @param ret 结果数据
	 */
	public void sendResult(int what, Object ret) {
		if (resultHandler != null) {
			Message msg = new Message();
			msg.what = what; // 设置消息类型
			msg.obj = ret; // 设置消息数据
			resultHandler.sendMessage(msg); // 发送消息
		}
	}
	
	/**
	 * 取消下载
	 */
	public void cancel() {
		try {
			if (downloader != null) downloader.cancel(); // 取消下载任务
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
