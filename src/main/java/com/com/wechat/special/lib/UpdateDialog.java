/*
 * Shows an update prompt for the installed package named by packageName and handles downloading
 * and opening its file. show inflates the layout, builds an AnimDialog, fills the texts with that
 * package's label and wires the download and support buttons. A download tap disables the button
 * and fetches file info on a worker thread, and the result returns through handler.
 * handleDownloadInfo reuses an already downloaded file if its MD5 matches, otherwise it runs a
 * DownloadTask, verifies the MD5 when it finishes and opens the file via FileUtils. show must run
 * before any download, because the button views it creates are used by every later step.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.welnovo.lib.DownloadTask;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.GetOtherfileResponse;

import java.io.File;
import java.util.List;

import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.DialogStrings;
import unnamed.FileHashes;
import unnamed.NameUtils;
import unnamed.Strings;

public class UpdateDialog {


    private View contentView;
    private LinearLayout armLayout;
    private TextView downloadButton;
    private TextView kefuButton;

    private TextView updateText1;
    private TextView updateText2;
    private TextView updateText3;
    private Context appContext;
    private String packageName;
    private Context dialogContext;

    /**
     * cancelable is passed to setHideBackground and outsideCancelable to setCancelable. Both
     * default to false.
     */
    private boolean cancelable = false;
    private boolean outsideCancelable = false;

    private View.OnClickListener clickListener = null;
    private int backgroundColor = Color.parseColor(DialogStrings.get(""));
    /**
     * cornerRadius and shadowRadius are passed straight to dialog.show.
     */
    private double cornerRadius = 8;
    private double shadowRadius = 2;
    private boolean showClose = true;
    /**
     * paddingDp is applied to each side, so twice this value is subtracted from the screen width
     * in adjustLayoutHeight.
     */
    private int paddingDp = 44;
    /**
     * Width-to-height ratio of the layout. The height is width / 0.85, so an 816 px width gives a
     * 960 px height.
     */
    private float aspectRatio = 0.85f;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * The text the download button returns to after a verified file is opened. show sets it.
     */
    private String idleButtonText = "";
    private AnimDialog dialog;
    /**
     * updateType is sent to fetchOtherfile, compared with 1 in show and handleDownloadInfo, and
     * chooses between two text sets that are built the same way.
     */
    private int updateType = 0;
    private String appName = "";

    /**
     * Nothing is inflated here, so the view fields stay null until show runs. Both contexts are
     * the same object.
     */
    public UpdateDialog(Context appContext,String  packageName,int updateType){
        this.appContext  = appContext;
        this.dialogContext = appContext;
        this.packageName = packageName;
        this.updateType = updateType;
    }

    /**
     * Scans every installed package and loads the label of the one whose name matches, using the
     * holder's package manager. Any exception is printed, and the result is "" when no package
     * matches.
     */
    public static String getAppName(Context context,String packageName) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                String currentPackageName = packageInfo.packageName;
                if (currentPackageName.equals(packageName)) {
                    appName = packageInfo.applicationInfo
                            .loadLabel(AppContextHolder.getInstance().getPackageManager()).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(appName.isEmpty()){
            return "";
        }
        return appName;
    }

    /**
     * Null until the first download starts, which is why cancelDownload checks for null.
     */
    DownloadTask downloader;
    /**
     * The Handler is bound to the looper of the thread that constructs this object, so UI updates
     * from the worker thread arrive there. msg.what carries the response state: 0 with a response
     * starts handleDownloadInfo, and any other value, including -1 for a null response, re-enables
     * the button with a fixed label.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                if(msg.obj!=null){
                    GetOtherfileResponse response = (GetOtherfileResponse)msg.obj;
                    handleDownloadInfo(response);
                }
            }else {
                downloadButton.setText(Strings.get( ""));
                downloadButton.setEnabled(true);
            }

        }
    };

    /**
     * A null or empty URL just re-enables the button. The target folder sits under the app's files
     * directory, and mkdir creates only that last level.
     */
    private void handleDownloadInfo(final GetOtherfileResponse response){
        if(response.getFurl()==null||response.getFurl().isEmpty()){
            downloadButton.setEnabled(true);
            downloadButton.setText(DialogStrings.get(""));
            return;
        }
        final String url = response.getFurl();
        File sdcard = new File(new StringBuilder().insert(0,appContext.getFilesDir().getAbsolutePath()).append(GetIsPayResponse.decryptString("")).append(appContext.getPackageName()).toString());
        if(!sdcard.exists()){
            sdcard.mkdir();
        }
        final String fileName;
        if(updateType==1){
            fileName = new StringBuilder().insert(0,sdcard.getAbsolutePath()).append(DialogStrings.get("")).append(packageName).append(GetIsPayResponse.decryptString("")).toString();
        }else {
            fileName = new StringBuilder().insert(0,sdcard.getAbsolutePath()).append(DialogStrings.get("")).append(packageName).append(GetIsPayResponse.decryptString("")).toString();
        }
        File zipFile = new File(fileName);
        // An existing file is compared by MD5, ignoring case. A match opens it right away with no
        // download. A mismatch or any error, such as a null expected MD5, deletes it so a fresh
        // download follows.
        if(zipFile.exists()){
            try {
                String md5 = FileHashes.md5(zipFile);
                if(!md5.toLowerCase().equals(response.getMd5().toLowerCase())){
                    zipFile.delete();
                }else {
                    downloadButton.setEnabled(true);
                    downloadButton.setText(idleButtonText);
                    installApk(fileName);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                zipFile.delete();
            }
        }
        // The listener is set before start so that no callback is missed.
        downloader = new DownloadTask(0,url,fileName,true);
        DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener() {
            @Override
            public void onStart(int threadId, long startPos) {

            }

            @Override
            public void onProgress(int threadId, int progress) {
                downloadButton.setText(new StringBuilder().insert(0, NameUtils.get( "")).append(progress).append(Strings.get( "")).toString());
            }

            @Override
            public void onResume(int threadId, long pos) {

            }

            @Override
            public void onFinish(int threadId) {
                downloadButton.setEnabled(true);
                File downloadedFile = new File(fileName);
                boolean md5Matches = false;
                try {
                    String md5 = FileHashes.md5(downloadedFile);
                    md5Matches = md5 != null && response.getMd5() != null
                            && md5.toLowerCase().equals(response.getMd5().toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!md5Matches){
                    downloadedFile.delete();
                    downloadButton.setText(NameUtils.get( ""));
                    return;
                }
                downloadButton.setText(idleButtonText);
                installApk(fileName);
            }

            @Override
            public void onPause(int threadId) {

            }

            @Override
            public void onCancel(int threadId) {

            }

            @Override
            public void onError(int errorCode) {
                downloadButton.setEnabled(true);
                downloadButton.setText(NameUtils.get( ""));
            }
        };

        downloader.setListener(listener);
        downloader.start(false);

    }

    private void installApk(String fileName){
        FileUtils.openFile(appContext,fileName);
    }

    /**
     * Only the layout height is set, from the screen width minus padding divided by aspectRatio.
     * For example, 1080 px minus 264 px of padding gives 816 px, then 960 px. show calls it after
     * setContent and before dialog.show.
     */
    private void adjustLayoutHeight() {
        Display display = ((WindowManager) appContext.getSystemService(GetIsPayResponse.decryptString(""))).getDefaultDisplay();
        display.getMetrics(metrics);
        int widthPx = metrics.widthPixels;

        int paddingPx = ScreenUtils.dpToPx(appContext, paddingDp * 2);
        int dialogWidth = widthPx - paddingPx;
        int dialogHeight = (int) (dialogWidth / aspectRatio);

        armLayout.getLayoutParams().height = dialogHeight;
    }

    private void setDownloadButtonBackground() {
        Drawable background = DrawableFactory.createDefaultDrawable();
        downloadButton.setBackground(background);
    }

    /**
     * Runs the network call off the calling thread and always posts exactly one message. what is
     * the response state, or -1 when the response is null.
     */
    private void requestDownloadInfo(){
        new Thread(){
            @Override
            public void run() {
                GetOtherfileResponse response = SolroLorApi.fetchOtherfile(updateType);
                Message msg = new Message();
                if (response!=null){
                    msg.what = response.getState();
                }else {
                    msg.what =-1;
                }
                msg.obj=response;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Requires an earlier show call, since dialog is null until then.
     */
    public void close(){
        dialog.dismiss(DialogConstants.DEFAULT_TYPE);
    }


    /**
     * Order matters: the layout is inflated and the button styled before the dialog is built, the
     * height is adjusted before the dialog is shown, and the text views are filled afterwards. The
     * download click disables the button until the handler or a download callback re-enables it,
     * which prevents overlapping requests.
     */
    public void show(int type){
        appName = getAppName(appContext,packageName);
        contentView = LayoutInflater.from(appContext).inflate(R.layout.updatearm64_diaglog_layout, null);
        armLayout = contentView.findViewById(R.id.updatearm_layout);
        downloadButton = contentView.findViewById(R.id.btnDownloadArm);
        setDownloadButtonBackground();
        dialog = AnimDialog.create(dialogContext)
                .setHideBackground(cancelable)
                .setCancelable(outsideCancelable)
                .setBackgroundColor(backgroundColor)
                .setClickListener(clickListener)
                .setShowClose(showClose)
                .setContent(contentView);
        adjustLayoutHeight();
        dialog.show(type, cornerRadius, shadowRadius);
        updateText1 =  contentView.findViewById(R.id.tvUpdateArmText1);
        updateText2 =  contentView.findViewById(R.id.tvUpdateArmText2);
        updateText3 =  contentView.findViewById(R.id.tvUpdateArmText3);
        if(updateType==1){
            idleButtonText = "";
            updateText1.setText(new StringBuilder().insert(0,GetIsPayResponse.decryptString("")).append(appName).append(DialogStrings.get("")).append(appName).append(GetIsPayResponse.decryptString("")).toString());
            updateText2.setText(Html.fromHtml(new StringBuilder().insert(0,DialogStrings.get("")).append(appName).append(GetIsPayResponse.decryptString("")).toString()));
            updateText3.setText(Html.fromHtml(DialogStrings.get( "")));
        }else {
            idleButtonText = "";
            updateText1.setText(new StringBuilder().insert(0,GetIsPayResponse.decryptString("")).append(appName).append(DialogStrings.get("")).append(appName).append(GetIsPayResponse.decryptString("")).toString());
            updateText2.setText(Html.fromHtml(new StringBuilder().insert(0,DialogStrings.get("")).append(appName).append(GetIsPayResponse.decryptString("")).toString()));
            updateText3.setText(Html.fromHtml(DialogStrings.get( "")));
        }
        downloadButton.setText(idleButtonText);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButton.setEnabled(false);
                downloadButton.setText(GetOtherfileRequest.decryptString(""));
                requestDownloadInfo();
            }
        });
        kefuButton = contentView.findViewById(R.id.updatearm64_kefu);
        kefuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the support activity from the holder's current activity, with NEW_TASK
                // set on the intent.
                Intent intent = new Intent(AppContextHolder.getInstance().getActivity(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Does nothing if no download has started. Any exception from cancel is printed and swallowed.
     */
    public void cancelDownload(){
        try {
            if(downloader !=null){
                downloader.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
