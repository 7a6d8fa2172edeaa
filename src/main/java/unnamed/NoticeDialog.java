/*
 * Builds and shows a notification-settings dialog. show inflates the layout, wires a toggle row, a
 * settings button and a close listener, then wraps the view in an AnimDialogEx and displays it.
 * The toggle row flips the stored NotifySettings flag and redraws its check image from that flag,
 * so the image follows the persisted value. Outcomes go to the NoticeCallback: 2 when the settings
 * button is tapped, 1 from the dialog's close listener. Listeners read callback at click time, so
 * setCallback may come before or after show. show must run first, because it assigns the views the
 * handlers use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.AnimDialogEx;
import com.com.wechat.special.lib.ClickThrottle;
import com.com.wechat.special.lib.DrawableFactory;
import com.welnovia.lib.utils.StringTable;
import com.welnovo.lib.FileUtils;
import com.hello.wxspmy.R;
import com.solrolor.lib.ad.csj.ScreenUtils;

public class NoticeDialog implements View.OnClickListener {
    //context
    private Context context, dialogContext;
    private AnimDialogEx dialog;
    private View rootView;
    private Button settingButton;
    /**
     * show passes this to setHideBackground. The next field, outsideTouchable, is what reaches
     * setCancelable.
     */
    private boolean cancelable = false;
    // 是否触屏外部取消
    private boolean outsideTouchable = true;
    private View.OnClickListener cancelListener = null;
    //弹窗背景色
    private int backgroundColor = Color.parseColor(StringTable.get(""));
    //弹窗圆角
    private double cornerRadius = 8;
    private double shadowRadius = 2;
    //右上角是否显示关闭按钮
    private boolean shadowEnabled = true;
    /**
     * Margin in dp on each side, subtracted twice from the screen width in updateLayoutHeight.
     */
    private int marginDp = 44;
    private float widthRatio = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();


    private LinearLayout optionsLayout, contentLayout, selectLayout;
    private TextView memoText, oppoNoticeText;
    private ImageView selectImage;
    private String appName = "";

    private NoticeCallback callback;

    public NoticeDialog(Context context, Context DialogContext, String appName) {
        this.context = context;
        this.dialogContext = DialogContext;
        this.appName = appName;
    }


    /**
     * Reads the flag fresh on each call and picks one of two asset drawables. It relies on
     * selectImage, so it only works after show has looked it up.
     */
    private void updateSelectImage() {
        if (NotifySettings.isNotifyEnabled(context)) {
            selectImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringTable.get("")));
        } else {
            selectImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringPool.get("")));
        }
    }


    /**
     * Example: 1080 px wide, and dpToPx turning 88 dp into 264 px, gives (1080 - 264) / 0.75 =
     * 1088 px as the options area height.
     */
    private void updateLayoutHeight() {
        ((WindowManager) context.getSystemService(StringTable.get(""))).getDefaultDisplay()
                .getMetrics(metrics);
        int width = (int) ((metrics.widthPixels - ScreenUtils.dpToPx(context, marginDp * 2)) / widthRatio);
        // Mutates the existing params in place. It runs before dialog.show, so the new height is
        // set before the dialog is displayed.
        optionsLayout.getLayoutParams().height = width;
    }


    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle flags as rapid are dropped, so a double tap cannot dismiss and
        // report twice.
        if (!ClickThrottle.isRapidClick()) {
            if (v.getId() == R.id.setting_no_crash) {
                // Dismisses with code 2 first, then reports the same code to the callback.
                dialog.dismiss(2);
                if (callback != null) {
                    callback.onResult(2);
                }
            }
        }
    }

    public void show(int gravity) {
        rootView = LayoutInflater.from(context).inflate(R.layout.notify_notice_dialog_layout, null);
        optionsLayout = rootView.findViewById(R.id.options_layout);

        settingButton = rootView.findViewById(R.id.setting_no_crash);
        settingButton.setOnClickListener(this);
        settingButton.setBackground(DrawableFactory.createAltFillStrokeDrawable(context));

        ImageView notifyImage = rootView.findViewById(R.id.ivNotifyImg);
        notifyImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringPool.get("")));

        oppoNoticeText = rootView.findViewById(R.id.tvOppoNotice);
        // The note appears only on Oppo devices, with appName spliced between two table strings;
        // elsewhere it takes no space.
        if (RomUtils.isOppo()) {
            oppoNoticeText.setVisibility(View.VISIBLE);
            oppoNoticeText.setText((StringTable.get(""))+appName+(StringPool.get("")));
        } else {
            oppoNoticeText.setVisibility(View.GONE);
        }

        memoText = rootView.findViewById(R.id.tvNotifyMemo);

        selectLayout = rootView.findViewById(R.id.llNotifySelectLayout);
        selectImage = rootView.findViewById(R.id.ivNotifySelect);
        updateSelectImage();

        // Writes the inverted flag, then redraws from storage, so the icon shows what was saved,
        // not a local toggle.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean notifyEnabled = NotifySettings.isNotifyEnabled(context);
                NotifySettings.setNotifyEnabled(context, !notifyEnabled);
                updateSelectImage();
            }
        });


        // Only reports 1. Closing is left to the dialog.
        cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        };

        // The builder receives the fields configured above, plus the close listener and the
        // inflated content.
        dialog = AnimDialogEx.create(dialogContext, R.string.b_close).setHideBackground(cancelable)
                .setCancelable(outsideTouchable)
                .setBackgroundColor(backgroundColor)
                .setClickListener(cancelListener)
                .setShowClose(shadowEnabled)
                .setContent(rootView);

        // Runs after the views are found and before showing. optionsLayout gets its params from
        // its parent in the inflated tree, so they exist despite the null inflate root.
        updateLayoutHeight();

        dialog.show(gravity, cornerRadius, shadowRadius);
    }


    /**
     * Can be swapped at any time, since each handler checks it for null when it fires.
     */
    public void setCallback(NoticeCallback callback) {
        this.callback = callback;
    }


}
