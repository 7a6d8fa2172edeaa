/*
 * Builds and shows a membership purchase dialog: showDialog inflates the layout, fills up to three
 * purchase options and the payment channel rows from a MemberStatus, and hands the view to an
 * AnimDialog. Clicking a channel icon records the choice in selectedPayType, and clicking an
 * option calls startPay, which packs the channel, option type, price and name into a Bundle and
 * launches PayActivity. Outside simple mode, the title reflects account state, and a Handler polls
 * member status every two seconds until the dialog is removed. showDialog must run before onClick,
 * startPay or close, because it creates the views, payInfoProvider and dialogBuilder.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.umeng.analytics.MobclickAgent;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayActivity;

import java.util.List;

import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.FeatureFlags;
import unnamed.TextLookup;
import unnamed.TextResolver;

public class VipPayDialog implements View.OnClickListener {

    /**
     * baseContext serves inflation, system services, asset drawables and analytics;
     * activityContext builds the AnimDialog and AccountDialog and is cast to Activity while
     * polling. The one-argument constructor uses the same context for both.
     */
    private Context baseContext;
    private Context activityContext;

    private boolean cancelOnTouch = false;
    /**
     * Defaults to true, which makes the dialog cancelable and skips the account header and status
     * polling.
     */
    private boolean isSimpleMode = true;

    private View.OnClickListener cancelListener = null;

    /**
     * themeColor becomes the AnimDialog background colour, cornerRadius and strokeWidth are passed
     * to show, and shadowEnabled is passed to setShowClose.
     */
    private int themeColor;
    private double cornerRadius;
    private double strokeWidth;
    private boolean shadowEnabled;

    /**
     * Used only by adjustLayoutHeight: paddingDp is doubled for the two sides, and the remaining
     * width is divided by heightRatio.
     */
    private int paddingDp;
    private float heightRatio;
    private DisplayMetrics displayMetrics;

    /**
     * 0 means the wechat_btn icon was chosen last and 1 means alipay_btn; startPay translates it
     * according to the provider's pay type.
     */
    private int selectedPayType;

    private View rootView;
    private LinearLayout vipTitleExLayout;
    private LinearLayout vipLayout;
    private Button vipTitleButton;
    private ImageView wechatBtn;
    private ImageView alipayBtnIcon;
    private ImageView wechatImage;
    private TextView wechatText;
    private View wechatLayout;
    private ImageView alipayImage;
    private TextView alipayText;
    private View alipayLayout;
    private TextView rewardOneView;
    private TextView rewardTwoView;
    private TextView rewardThreeView;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; the
     * polling runnable runs on that thread.
     */
    Handler handler;

    private AnimDialog dialogBuilder;

    /**
     * Assigned anew in each showDialog call and null until the first one.
     */
    private MemberStatus payInfoProvider;

    public VipPayDialog(Context context) {
        themeColor = Color.parseColor(TextResolver.resolve(""));
        cornerRadius = 8.0;
        strokeWidth = 2.0;
        shadowEnabled = true;
        paddingDp = 44;
        heightRatio = 0.75f;
        selectedPayType = 0;
        displayMetrics = new DisplayMetrics();
        handler = new Handler();
        this.baseContext = context;
        this.activityContext = context;
    }

    public VipPayDialog(Context baseContext, Context activityContext) {
        themeColor = Color.parseColor(TextLookup.lookup(""));
        cornerRadius = 8.0;
        strokeWidth = 2.0;
        shadowEnabled = true;
        paddingDp = 44;
        heightRatio = 0.75f;
        selectedPayType = 0;
        displayMetrics = new DisplayMetrics();
        handler = new Handler();
        this.baseContext = baseContext;
        this.activityContext = activityContext;
    }

    /**
     * Passing false enables the account header and status polling, and makes the dialog
     * non-cancelable.
     */
    public VipPayDialog(Context baseContext, Context activityContext, boolean simpleMode) {
        themeColor = Color.parseColor(TextResolver.resolve(""));
        cornerRadius = 8.0;
        strokeWidth = 2.0;
        shadowEnabled = true;
        paddingDp = 44;
        heightRatio = 0.75f;
        selectedPayType = 0;
        displayMetrics = new DisplayMetrics();
        handler = new Handler();
        this.baseContext = baseContext;
        this.activityContext = activityContext;
        isSimpleMode = simpleMode;
    }

    /**
     * All three options are hidden first, so with two items the first two views show their names
     * and reward_three stays hidden.
     */
    private void bindPayItems() {
        rewardOneView.setVisibility(View.GONE);
        rewardTwoView.setVisibility(View.GONE);
        rewardThreeView.setVisibility(View.GONE);

        List<OrderInfoResponse.PayinfoBean> payItems = payInfoProvider.getPayInfoList();
        if (payItems.size() > 0) {
            for (int i = 0; i < payItems.size(); ++i) {
                OrderInfoResponse.PayinfoBean item = payItems.get(i);
                // Items after the third have no view and are ignored.
                if (i > 2) {
                    break;
                }
                if (i == 0) {
                    rewardOneView.setVisibility(View.VISIBLE);
                    rewardOneView.setText(item.getName());
                }
                if (i == 1) {
                    rewardTwoView.setVisibility(View.VISIBLE);
                    rewardTwoView.setText(item.getName());
                }
                if (i == 2) {
                    rewardThreeView.setVisibility(View.VISIBLE);
                    rewardThreeView.setText(item.getName());
                }
            }
        }
    }

    /**
     * Makes vipLayout's height depend on screen width, so the card keeps its proportions on every
     * screen.
     */
    private void adjustLayoutHeight() {
        WindowManager wm = (WindowManager) baseContext.getSystemService(TextLookup.lookup(""));
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int padding = ScreenUtils.dpToPx(baseContext, paddingDp * 2);
        // With widthPixels 1080 and a padding of 264 px, the height is (1080 - 264) / 0.75 = 1088
        // px; the division is done in float and then truncated.
        int height = (int) ((width - padding) / heightRatio);
        vipLayout.getLayoutParams().height = height;
    }

    /**
     * Pay types 1 and 2 show only the first channel row, while 3 and 4 show both rows; any other
     * value leaves the rows as the layout defines them.
     */
    private void updatePayTypeViews() {
        int payType = payInfoProvider.getPayType();
        if (payType == 1) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            wechatText.setText(TextResolver.resolve(""));

        } else if (payType == 2) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            wechatText.setText(TextResolver.resolve(""));

        } else if (payType == 3) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            wechatText.setText(TextResolver.resolve(""));
            alipayImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            alipayText.setText(TextResolver.resolve(""));

        } else if (payType == 4) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);
            wechatImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            wechatText.setText(TextResolver.resolve(""));
            alipayImage.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            alipayText.setText(TextResolver.resolve(""));
        }
    }

    /**
     * Sets the starting icons for both channel buttons and the option backgrounds; the third
     * option gets a rounded filled drawable instead of the stroke one.
     */
    @SuppressLint("NewApi")
    private void applyButtonBackgrounds() {
        wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
        alipayBtnIcon.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextResolver.resolve("")));

        rewardOneView.setBackground(DrawableFactory.createStrokeDrawable());
        rewardTwoView.setBackground(DrawableFactory.createStrokeDrawable());
        rewardThreeView.setBackground(DrawableFactory.createStrokeRoundFillDrawable());
    }

    @Override
    public void onClick(View v) {
        // The channel icons swap their images and set selectedPayType, while the option views
        // start payment with a 1-based index. Each branch also logs an analytics event.
        if (v.getId() == R.id.wechat_btn) {
            wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextResolver.resolve("")));
            alipayBtnIcon.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            selectedPayType = 0;
            MobclickAgent.onEvent(baseContext, "");

        } else if (v.getId() == R.id.alipay_btn) {
            wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextResolver.resolve("")));
            alipayBtnIcon.setImageDrawable(FileUtils.loadAssetDrawable(baseContext, TextLookup.lookup("")));
            selectedPayType = 1;
            MobclickAgent.onEvent(baseContext, "");

        } else if (v.getId() == R.id.reward_one) {
            startPay(1);
            MobclickAgent.onEvent(baseContext, "");

        } else if (v.getId() == R.id.reward_two) {
            startPay(2);
            MobclickAgent.onEvent(baseContext, "");

        } else if (v.getId() == R.id.reward_three) {
            startPay(3);
            MobclickAgent.onEvent(baseContext, "");
        }
    }

    /**
     * Needs dialogBuilder, which showDialog creates.
     */
    public void close() {
        dialogBuilder.dismiss(1);
    }

    /**
     * Indices outside 1 to 3 are ignored. Otherwise the index is 1-based into the provider's list,
     * so 2 reads the item at position 1, and that item must exist.
     */
    public void startPay(int btnIndex) {
        if (btnIndex >= 1 && btnIndex <= 3) {

            List<OrderInfoResponse.PayinfoBean> payItems = payInfoProvider.getPayInfoList();
            final OrderInfoResponse.PayinfoBean selectItem = payItems.get(btnIndex - 1);

            Intent intent = new Intent(AppContextHolder.getInstance().getActivity(), PayActivity.class);
            Bundle bundle = new Bundle();
            int payType = payInfoProvider.getPayType();
            // Pay types 1 and 4 map the selected button to the pay channel; 2 and 3 pass the selection through
            if (payType == 1 || payType == 4) {
                // The selection is inverted for these types: selectedPayType 0 is sent as 1, and 1
                // is sent as 0.
                if (selectedPayType == 0) {
                    bundle.putInt(TextResolver.resolve(""), 1);
                } else {
                    bundle.putInt(TextLookup.lookup(""), 0);
                }
            } else if (payType == 2 || payType == 3) {
                bundle.putInt(TextResolver.resolve(""), selectedPayType);
            } else {
                // For an unknown pay type, no Activity is launched.
                return;
            }

            bundle.putInt("", selectItem.getType());
            bundle.putString(TextLookup.lookup(""), selectItem.getPrice());
            bundle.putString("", selectItem.getName());

            // Tells PayActivity whether the dialog was opened from an Activity context.
            if (baseContext instanceof Activity) {
                bundle.putBoolean(TextResolver.resolve(""), true);
            } else {
                bundle.putBoolean(TextLookup.lookup(""), false);
            }

            intent.putExtras(bundle);
            // The tagged views are removed from the dialog before payment starts.
            dialogBuilder.removeViewsByTag("");
            // Allows startActivity to work even when the activity reference is not the top of a
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().getActivity().startActivity(intent);
        }
    }

    public void showDialog(final int duration) {

        // A fresh provider is created on each show, so the options and pay type reflect current
        // data.
        payInfoProvider = new MemberStatus(AppContextHolder.getInstance().getActivity());

        // Inflated without a parent; the AnimDialog attaches it later through setContent.
        rootView = LayoutInflater.from(baseContext).inflate(R.layout.vip_dialog_layout, null);
        vipTitleExLayout = (LinearLayout) rootView.findViewById(R.id.vip_title_ex);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.vip_layout);
        vipTitleButton = (Button) rootView.findViewById(R.id.vip_title);

        wechatBtn = (ImageView) rootView.findViewById(R.id.wechat_btn);
        wechatBtn.setOnClickListener(this);
        wechatImage = (ImageView) rootView.findViewById(R.id.wechat_img);
        wechatText = (TextView) rootView.findViewById(R.id.wechat_txt);
        wechatLayout = rootView.findViewById(R.id.wechat_layout);
        alipayBtnIcon = (ImageView) rootView.findViewById(R.id.alipay_btn);
        alipayBtnIcon.setOnClickListener(this);
        alipayImage = (ImageView) rootView.findViewById(R.id.alipay_img);
        alipayText = (TextView) rootView.findViewById(R.id.alipay_txt);
        alipayLayout = rootView.findViewById(R.id.alipay_layout);
        rewardOneView = (TextView) rootView.findViewById(R.id.reward_one);
        rewardOneView.setOnClickListener(this);
        rewardTwoView = (TextView) rootView.findViewById(R.id.reward_two);
        rewardTwoView.setOnClickListener(this);
        rewardThreeView = (TextView) rootView.findViewById(R.id.reward_three);
        rewardThreeView.setOnClickListener(this);

        // Reset so that each showing starts with the first channel selected, in line with the
        // initial icons.
        selectedPayType = 0;
        // These three calls rely on the view fields found just above.
        applyButtonBackgrounds();
        updatePayTypeViews();
        bindPayItems();

        final String dialogTag = "";
        // With accounts disabled, the title gets one text; with no cached account, another text;
        // with an account, the title button is replaced by vipTitleExLayout, which opens an
        // AccountDialog.
        if (!isSimpleMode) {
            if (!FeatureFlags.accountEnabled) {
                vipTitleButton.setText(TextResolver.resolve(""));
            } else if (DataCache.getAccount(baseContext) == null) {
                vipTitleButton.setText(TextLookup.lookup(""));
            } else {
                vipTitleButton.setVisibility(View.GONE);
                vipTitleExLayout.setVisibility(View.VISIBLE);
                vipTitleExLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AccountDialog(baseContext, activityContext).show(-13);
                    }
                });
            }
        }

        // The dialog is cancelable only in simple mode.
        dialogBuilder = AnimDialog.create(activityContext)
                .setHideBackground(cancelOnTouch)
                .setCancelable(isSimpleMode)
                .setBackgroundColor(themeColor)
                .setClickListener(cancelListener)
                .setShowClose(shadowEnabled)
                .setTag(dialogTag)
                .setContent(rootView);

        // Runs before show so that the new height is in effect when the dialog first lays out.
        adjustLayoutHeight();
        dialogBuilder.show(duration, cornerRadius, strokeWidth);

        if (!isSimpleMode) {
            // Polls the member status every 2 s while the dialog is on screen; when the status is neither 0 nor 2,
            // the tagged view is removed and polling stops
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Once the dialog has been detached, polling ends without posting again.
                    if (!dialogBuilder.getRootView().isAttachedToWindow()) {
                        return;
                    }
                    try {
                        MemberStatus vipInfo = new MemberStatus(AppContextHolder.getInstance().getActivity());
                        int vipStatus = vipInfo.getStatus();
                        // Requires activityContext to be an Activity; a failing cast or lookup is
                        // caught below, and polling continues.
                        final Activity androidContext = (Activity) activityContext;
                        if (vipStatus != 0 && vipStatus != 2) {
                            ViewGroup decorView = (ViewGroup) ((Activity) androidContext).getWindow().getDecorView();
                            View dialogView = decorView.findViewWithTag(dialogTag);
                            if (dialogView != null) {
                                // Polling stops only after the tagged view has actually been
                                // removed; if no tagged view is found, checks continue.
                                decorView.removeView(dialogView);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Schedules the next check two seconds later on the same handler.
                    handler.postDelayed(this, 2000);
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

}
