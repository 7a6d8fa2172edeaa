package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnovia.lib.utils.StringDecoder;
import com.welnovo.lib.FileUtils;
import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.TextDecoder;

public class AnimDialogEx {
    public String tag = "";
    private Context context;
    private View rootView;
    private ImageView closeButton;
    private RelativeLayout backView;
    private FrameLayout contentContainer;
    private RelativeLayout container;
    private ViewGroup decorView;
    private boolean shown = false;
    private boolean hideBackground = false;
    private boolean cancelable = true;
    private View.OnClickListener clickListener = null;
    private int backgroundColor;
    private boolean showClose = true;
    private int closeMode = -1;
    private WindowManager windowManager = null;

    public static final String DEFAULT_TAG = "";

    private AnimDialogEx(Context context) {
        this.backgroundColor = Color.parseColor(StringDecoder.decode(""));
        this.context = context;
    }

    public AnimDialogEx(Context context, int closeMode) {
        this.backgroundColor = Color.parseColor(TextDecoder.decode(""));
        this.closeMode = closeMode;
        this.context = context;
    }

    public static AnimDialogEx create(Context context) {
        return new AnimDialogEx(context);
    }

    public static AnimDialogEx create(Context context, int closeMode) {
        return new AnimDialogEx(context, closeMode);
    }

    public View getRootView() {
        return rootView;
    }

    public AnimDialogEx setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnimDialogEx setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AnimDialogEx setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public AnimDialogEx setContent(View content) {
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        if (context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        rootView = LayoutInflater.from(AppContextHolder.getInstance().getContext())
                .inflate(R.layout.anim_dialog_ex_layout, null);
        rootView.setTag(tag);
        backView = rootView.findViewById(R.id.anim_back_view);
        container = rootView.findViewById(R.id.anim_container);
        container.setVisibility(View.VISIBLE);
        contentContainer = rootView.findViewById(R.id.fl_content_container);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(content, layoutParams);
        closeButton = rootView.findViewById(R.id.iv_close);
        String iconPath;
        if (closeMode == -1) {
            iconPath = TextDecoder.decode("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        } else if (closeMode == R.string.b_close) {
            iconPath = TextDecoder.decode("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        } else {
            iconPath = StringDecoder.decode("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        }
        return this;
    }

    public AnimDialogEx setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AnimDialogEx setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public void show(int animState, double radius, double elevation) {
        if (hideBackground) {
            backgroundColor = 0;
        }
        backView.setBackgroundColor(backgroundColor);
        if (cancelable) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    dismiss(DialogConstants.REASON_CLOSE_CLICK);
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }
        if (context instanceof Activity) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(rootView, layoutParams);
        } else {
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            wmParams.gravity = Gravity.CENTER;
            windowManager.addView(rootView, wmParams);
        }
        shown = true;
    }

    public AnimDialogEx setHideBackground(boolean hide) {
        this.hideBackground = hide;
        return this;
    }

    public void dismiss(int reason) {
        if (context instanceof Activity) {
            decorView.removeView(rootView);
        } else {
            windowManager.removeViewImmediate(rootView);
        }
        shown = false;
    }

    public ViewGroup getDecorView() {
        return decorView;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    public RelativeLayout getContainer() {
        return container;
    }
}
