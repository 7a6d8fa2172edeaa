package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.welnovia.lib.utils.ParcelEx;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.RefundActivity;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.ConfirmDialog;
import unnamed.FeatureFlags;
import unnamed.StringHelper;

public class AboutDialog {
    private Context context;
    private Context hostContext;
    private AnimDialog dialog;
    private View aboutView;

    private LinearLayout aboutLayout;
    private ImageView logoView;
    private boolean hideBackground = false;
    private boolean cancelable = true;
    private View.OnClickListener closeListener = null;

    private int backgroundColor;
    private double cornerRadius = 8.0;
    private double elevation = 2.0;
    private boolean showClose = true;
    private int marginDp = 44;
    private float widthRatio = 0.75f;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public AboutDialog(Context context) {
        this.backgroundColor = Color.parseColor(StringHelper.decode(""));
        this.context = context;
        this.hostContext = context;
    }

    public AboutDialog(Context context, Context hostContext) {
        this.backgroundColor = Color.parseColor(ParcelEx.decode(""));
        this.context = context;
        this.hostContext = hostContext;
    }

    // Decodes an obfuscated string, XOR-ing characters alternately with 1 and 0x5f from the end
    public static String unscramble(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (current ^ 1);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x5f);
        }
        return new String(chars);
    }

    private void loadLogo() {
        logoView.setImageDrawable(FileUtils.loadAssetDrawable(context, ParcelEx.decode("")));
    }

    private void updateContainerHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringHelper.decode(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int horizontalMargin = ScreenUtils.dpToPx(context, marginDp * 2);
        int availableWidth = screenWidth - horizontalMargin;
        int height = (int) (availableWidth / widthRatio);

        ViewGroup.LayoutParams layoutParams = aboutLayout.getLayoutParams();
        layoutParams.height = height;
    }

    public void dismiss() {
        dialog.dismiss(DialogConstants.DEFAULT_TYPE);
    }

    public void show(int animationState) {
        aboutView = LayoutInflater.from(context).inflate(R.layout.about_dialog_layout, null);
        aboutLayout = aboutView.findViewById(R.id.about_layout);
        logoView = aboutView.findViewById(R.id.aboutLogo);

        loadLogo();

        dialog = AnimDialog.create(hostContext)
                .setHideBackground(hideBackground)
                .setCancelable(cancelable)
                .setBackgroundColor(backgroundColor)
                .setClickListener(closeListener)
                .setShowClose(showClose)
                .setContent(aboutView);

        dialog.show(animationState, cornerRadius, elevation);

        // Set version name
        TextView versionText = aboutView.findViewById(R.id.tvCurrentVersion);
        String versionPrefix = StringHelper.decode("");
        versionText.setText(versionPrefix + DeviceInfo.versionName);

        // Set app name
        TextView appNameText = aboutView.findViewById(R.id.tvAppName);
        appNameText.setText(context.getString(R.string.real_name));

        // Customer service info
        TextView customerInfo = aboutView.findViewById(R.id.tvKfInfo);
        ImageView customerServiceBtn = aboutView.findViewById(R.id.btnEnterKefu);
        String customerServiceText = DataCache.getKfInfo(context);

        if (!customerServiceText.isEmpty()) {
            String displayText = customerServiceText.replace(
                    ParcelEx.decode(""),
                    StringHelper.decode("")
            );
            customerInfo.setText(displayText);
            customerInfo.setVisibility(View.VISIBLE);
            customerServiceBtn.setVisibility(View.GONE);
        } else {
            customerInfo.setVisibility(View.GONE);
            customerServiceBtn.setVisibility(View.VISIBLE);
            customerServiceBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ParcelEx.decode("")));
            customerServiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent serviceIntent = new Intent(AppContextHolder.getInstance().getContext(), CustomerServiceActivity.class);
                    serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getInstance().getContext().startActivity(serviceIntent);
                }
            });
        }

        // Refund button
        ImageView refundBtn = aboutView.findViewById(R.id.btnEnterRefund);
        refundBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, StringHelper.decode("")));
        refundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refundIntent = new Intent(AppContextHolder.getInstance().getContext(), RefundActivity.class);
                refundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getContext().startActivity(refundIntent);
            }
        });

        if (!FeatureFlags.refundEnabled) {
            refundBtn.setVisibility(View.GONE);
        }

        // Privacy button
        ImageView yinsiBtn = aboutView.findViewById(R.id.btnYinsi);
        yinsiBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ParcelEx.decode("")));
        yinsiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agreementIntent = new Intent(AppContextHolder.getInstance().getContext(), AgreementActivity.class);
                agreementIntent.putExtra(unscramble(""), false);
                agreementIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getContext().startActivity(agreementIntent);
            }
        });

        // Logout button
        ImageView logoutBtn = aboutView.findViewById(R.id.btnLoginout);
        LoginResponse loginData = DataCache.getAccount(context);
        boolean isLoggedIn = loginData != null && loginData.isAlive();

        if (isLoggedIn) {
            logoutBtn.setVisibility(View.VISIBLE);
            logoutBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ParcelEx.decode("")));
            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog logoutDialog = new ConfirmDialog(context, hostContext, new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(View view) {
                            DataCache.clearLoginToken(AppContextHolder.getInstance().getContext());
                            dismiss();
                        }
                    }, new ConfirmDialog.OnCancelListener() {
                        @Override
                        public void onCancel(View view) {
                        }
                    });
                    logoutDialog.show(DialogConstants.ANIM_SLIDE);
                }
            });
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
    }
}
