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

import java.util.ArrayList;
import java.util.List;

import com.welnovo.lib.FileUtils;
import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.DialogStrings;
import unnamed.TextResolver;

public class AnimDialog {

    public String tag = OTHER_DIALOG_TAG;

    private Context context;
    private RelativeLayout backView;
    private View rootView;
    private FrameLayout contentContainer;
    private ImageView closeButton;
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

    public static final String VIP_DIALOG_TAG = "vipDialogTag";
    public static final String OTHER_DIALOG_TAG = "otherDiaglogTag";
    public static final String SPECIAL_DIALOG_TAG = "specialDiaglogTag";

    private AnimDialog(Context context) {
        this.backgroundColor = Color.parseColor(TextResolver.resolve(""));
        this.context = context;
    }

    public AnimDialog(Context context, int closeMode) {
        this.backgroundColor = Color.parseColor(DialogStrings.get(""));
        this.closeMode = closeMode;
        this.context = context;
    }

    public static AnimDialog create(Context context) {
        return new AnimDialog(context);
    }

    public static AnimDialog create(Context context, int closeMode) {
        return new AnimDialog(context, closeMode);
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public AnimDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnimDialog setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public AnimDialog setContent(View content) {
        windowManager = (WindowManager) context.getSystemService(TextResolver.resolve(""));
        if (context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }

        rootView = LayoutInflater.from(AppContextHolder.getInstance().getContext())
                .inflate(R.layout.anim_dialog_layout, null);
        rootView.setTag(tag);
        backView = rootView.findViewById(R.id.anim_back_view);
        container = rootView.findViewById(R.id.anim_container);
        container.setVisibility(View.VISIBLE);
        contentContainer = rootView.findViewById(R.id.fl_content_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(content, params);
        closeButton = rootView.findViewById(R.id.iv_close);
        String iconPath;
        if (closeMode == -1) {
            iconPath = DialogStrings.get("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        } else if (closeMode == R.string.b_close) {
            iconPath = DialogStrings.get("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        } else {
            iconPath = TextResolver.resolve("");
            closeButton.setImageDrawable(FileUtils.loadAssetDrawable(
                    AppContextHolder.getInstance().getContext(),
                    iconPath));
        }
        return this;
    }

    public AnimDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AnimDialog setShowClose(boolean showClose) {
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

    public AnimDialog setHideBackground(boolean hideBackground) {
        this.hideBackground = hideBackground;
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

    public void removeViewsByTag(String tag) {
        try {
            List<View> viewsToRemove = new ArrayList<>();
            for (int i = 0; i < decorView.getChildCount(); i++) {
                View child = decorView.getChildAt(i);
                Object viewTag = child.getTag();
                if (viewTag != null && viewTag.toString().equals(tag)) {
                    viewsToRemove.add(child);
                }
            }
            for (int i = 0; i < viewsToRemove.size(); i++) {
                View view = viewsToRemove.get(i);
                if (context instanceof Activity) {
                    decorView.removeView(view);
                } else {
                    windowManager.removeViewImmediate(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShown() {
        return shown;
    }

    public ViewGroup getDecorView() {
        return decorView;
    }

    public AnimDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
