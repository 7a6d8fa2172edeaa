package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hello.wxspmy.R;
import com.solrolor.lib.CustomerServiceActivity;

/**
 * 安装包下载对话框: 下载按钮交给 WxFileDownloader, 结果 (what 1 带安装包路径, what 2 失败) 发给调用方的 handler.
 */
public class WxApkLauncher {

    private Activity activity;
    private Handler handler;
    private String packageName;
    private int type;
    private Dialog dialog;
    private WxFileDownloader downloader;

    public WxApkLauncher(Activity activity, Handler handler, String packageName, int type) {
        this.activity = activity;
        this.handler = handler;
        this.packageName = packageName;
        this.type = type;
    }

    public void show(int animState) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.updatearm64_diaglog_layout, null);
        final TextView downloadButton = contentView.findViewById(R.id.btnDownloadArm);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on the first click, so one dialog starts only one downloader.
                downloadButton.setEnabled(false);
                // packageName and type pass straight to the downloader, which reports to handler.
                downloader = new WxFileDownloader(activity, handler, packageName, type);
                downloader.start();
            }
        });
        contentView.findViewById(R.id.updatearm64_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer service opens on top, and the dialog stays open.
                activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Either step is skipped if show or the download click has not happened yet.
     */
    public void cancel() {
        if (downloader != null) {
            downloader.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
