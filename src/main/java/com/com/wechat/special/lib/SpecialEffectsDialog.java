/*
 * Builds and shows a tabbed effects panel with five panes: an effect gallery, a filter list with a
 * strength slider, a voice list, beauty sliders and eye sliders. Every choice is saved through the
 * NotifySettings key-value store and read back the next time the panel opens. show() inflates the
 * layout, binds the views, builds an AnimDialog, then restores saved list selections, the saved
 * tab and the slider values, and attaches listeners. It sets initializing for that whole span, so
 * any refreshEffect reached meanwhile returns without touching state. Slider releases store the
 * value and call refreshEffect. List events pass through onItemClick, which acts on currentTab and
 * is gated by MemberStatus. ModeSwitcher.mode chooses between two sets of beauty controls.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.beauty.common.SdkInitializer;
import com.welnovia.lib.utils.KeyUtils;
import com.welnovo.lib.FileUtils;
import com.welnovo.lib.StringLookup;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.ModeSwitcher;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.bean.UserlogoutRequest;
import com.solrolor.lib.pay.PayKeys;
import com.xw.repo.BubbleSeekBar;

import java.util.List;

import com.hello.wxspmy.R;
import unnamed.SpacingParams;
import unnamed.KeyBigEye2;
import unnamed.KeyBigEye3;
import unnamed.KeyLvjing;
import unnamed.KeyHigh;
import unnamed.KeyNewThinface;
import unnamed.KeyXiaba;
import unnamed.KeyBigEye4;
import unnamed.KeyBeauty;
import unnamed.FeatureFlags;
import unnamed.AppContextHolder;

/**
 * 特效选择对话框 - 控制美颜、滤镜、变声等特效功能
 */
public class SpecialEffectsDialog implements View.OnClickListener, OnItemClickListener {

    // ==================== 上下文相关 ====================
    private Context appContext;          // 应用Context
    /**
     * Window owner for the AnimDialog, the confirm AlertDialog and the sub-dialogs opened from the
     * panel. The one-argument constructor sets it to the same object as appContext; the
     * two-argument constructor sets it to the Activity.
     */
    private Context hostContext;         // 宿主Activity/Context
    /**
     * True only when the two-argument constructor built this object.
     */
    private boolean fromActivity;        // 是否从Activity启动
    /**
     * Set at the start of show() and cleared on its last line. While it is true, toggleEffect
     * returns at once, so refreshEffect has no effect during setup.
     */
    private boolean initializing;        // 是否正在初始化

    // ==================== 对话框样式配置 ====================
    private boolean cancelable = false;              // 对话框隐藏背景设置
    /**
     * Despite its name, this value is handed to AnimDialog.setCancelable in show().
     */
    private boolean canceledOnTouchOutside = true;   // 对话框可取消设置
    /**
     * Assigned in both constructors through Color.parseColor, which throws
     * IllegalArgumentException when the text is not a colour it recognises. Construction then
     * fails before any view exists.
     */
    private int backgroundColor;                     // 对话框背景色
    /**
     * Passed unchanged to AnimDialog.setClickListener; it stays null unless assigned elsewhere in
     * this class.
     */
    private View.OnClickListener closeListener = null;
    /**
     * Passed with the flags argument to AnimDialog.show; this class does not scale or check them.
     */
    private double widthRatio = 8, heightRatio = 2;  // 对话框显示参数
    /**
     * Handed to AnimDialog.setShowClose, so false here means the dialog is built with
     * setShowClose(false).
     */
    private boolean fullscreen = false;              // 是否全屏
    /**
     * Created only inside show(). dismiss() dereferences it, so calling dismiss() before show()
     * throws NullPointerException.
     */
    private AnimDialog dialogBuilder;                // 动画对话框
    /**
     * Inflated with a null parent in show(). Every findViewById in this class searches this tree,
     * so each view field stays null until show() has run.
     */
    private View dialogView;                         // 对话框视图

    // ==================== 核心布局容器 ====================
    private LinearLayout specialLayout;              // 主特效面板布局
    /**
     * Gets its outline background in initIcons.
     */
    private LinearLayout subSpecialLayout;           // 子面板布局

    // ==================== 列表控件 ====================
    private HorizontalListView specialList;          // 特效列表
    /**
     * The effect, voice and filter lists all report through OnItemSelectedListener into
     * onItemClick. That method branches on currentTab, not on which list raised the event.
     */
    private HorizontalListView voiceList;           // 变声列表
    private HorizontalListView lvjingList;          // 滤镜列表

    // ==================== 列表适配器 ====================
    private GalleryAdapter specialAdapter;           // 特效列表适配器
    /**
     * The filter adapter reuses the VoiceAdapter class because both lists hold AppInfo items.
     */
    private VoiceAdapter voiceAdapter;               // 变声列表适配器
    /**
     * notifyDataSetChanged is called on it after each filter selection, so the new highlight is
     * redrawn.
     */
    private VoiceAdapter lvjingAdapter;              // 滤镜列表适配器

    // ==================== 页面布局（美颜/大眼） ====================
    private LinearLayout beautyLayout;              // 美颜页面布局
    /**
     * Index 5 in selectTab; the tab indexes are 1 effects, 2 filter, 3 voice, 4 beauty and 5 eye.
     */
    private LinearLayout bigeyeLayout;              // 大眼页面布局

    // ==================== 滤镜相关控件 ====================
    private LinearLayout lvjingLayout;               // 滤镜列表布局
    /**
     * Shown only when ModeSwitcher.mode is not 1. The slider inside it is wired and restored in
     * both modes.
     */
    private LinearLayout lvjingParamsLayout;         // 滤镜参数布局
    private BubbleSeekBar lvjingSeek;                // 滤镜强度滑块
    private TextView lvjingText;                     // 滤镜强度显示

    // ==================== 美颜控件 ====================
    private BubbleSeekBar beauty1Seek, beauty2Seek, beauty3Seek;  // 美颜滑块1/2/3
    private TextView beauty1Text, beauty2Text, beauty3Text;         // 美颜数值1/2/3
    /**
     * Visible only when ModeSwitcher.mode is not 1.
     */
    private LinearLayout layoutBeauty4;             // 美颜4布局
    private BubbleSeekBar beauty4Seek;               // 美颜4滑块
    private TextView beauty4Text;                   // 美颜4数值

    // ==================== 大眼控件 ====================
    private BubbleSeekBar bigEye1Seek, bigEye2Seek, bigEye3Seek, bigEye4Seek;  // 大眼滑块1/2/3/4
    private TextView bigEye1Text, bigEye2Text, bigEye3Text, bigEye4Text;        // 大眼数值1/2/3/4

    // ==================== Tab标签控件 ====================
    private TextView specialText;                    // 特效Tab
    /**
     * Tab 2 is the default when no tab has been saved. For that reason show() sets it bold before
     * selectTab runs.
     */
    private TextView filterText;                     // 滤镜Tab
    private TextView changeVoiceText;               // 变声Tab
    private TextView beautyText;                     // 美颜Tab
    private TextView bigeyeText;                     // 大眼Tab

    // ==================== 图标控件 ====================
    private ImageView settingIcon;                   // 设置图标
    /**
     * Its image is swapped between two assets by updateEffectIcon. Clicking it calls
     * toggleEffect(true).
     */
    private ImageView effectSetupIcon;               // 特效开关图标
    private ImageView openSkipIcon;                  // OpenSkip图标
    private LinearLayout openSkipLayout;             // OpenSkip布局
    /**
     * In mode 1 a click flips a stored 0/1 flag and switches between the new and old beauty
     * layouts.
     */
    private ImageView superBeautyIcon;              // 超级美颜图标
    /**
     * Only looked up and wired in mode 1; it stays null in any other mode.
     */
    private ImageView highIcon;                     // ivHigh开关图标

    // ==================== VIP会员状态控件 ====================
    private TextView vipTimeText;                    // VIP到期时间
    private TextView renewText;                      // 续费按钮
    private TextView shareText;                     // 客服入口
    /**
     * Created fresh on every show(). onItemClick reads it first, so an item event that arrives
     * before show() throws NullPointerException.
     */
    private MemberStatus vipInfo;                   // 会员状态管理器

    // ==================== 状态变量 ====================
    private int currentTab = 2;                     // 当前选中Tab索引

    // ==================== 旧版美颜布局 ====================
    private LinearLayout superBeautyLayout;         // 超级美颜布局
    private LinearLayout oldBigeyeLayout;           // 旧版大眼布局
    private LinearLayout oldThinfaceLayout;        // 旧版瘦脸布局
    /**
     * Only wired in mode 1, through initNewBeautyControls. It stores under the same key as beauty
     * slider 3.
     */
    private BubbleSeekBar newBigeyeSeek;           // 新版大眼滑块
    private TextView bigeyeValueText;               // 大眼数值显示

    // ==================== 新版美颜布局 ====================
    private LinearLayout newBeauty1Layout, newBeauty2Layout, newBeauty3Layout;  // 新版美颜布局1/2/3
    private BubbleSeekBar thinfaceSeek;             // 瘦脸滑块
    private BubbleSeekBar etouSeek;                 // 额头滑块
    private BubbleSeekBar xiabaSeek;                // 下巴滑块
    private BubbleSeekBar biziSeek;                 // 鼻子滑块
    private BubbleSeekBar zuibaSeek;                // 嘴巴滑块
    private TextView thinfaceText;                  // 瘦脸数值
    private TextView etouText;                      // 额头数值
    private TextView xiabaText;                     // 下巴数值
    private TextView biziText;                      // 鼻子数值
    private TextView zuibaText;                     // 嘴巴数值

    // ==================== 数据与工具 ====================
    private List<GalleryItem> specialItems;          // 特效列表数据
    private List<AppInfo> voiceItems;                // 变声列表数据
    private List<AppInfo> lvjingItems;               // 滤镜列表数据
    /**
     * Refilled by adjustListHeight from the default display each time show() runs.
     */
    private DisplayMetrics displayMetrics;           // 显示度量
    /**
     * Divisor in adjustListHeight. A value below 1 makes the panel taller than the width left
     * after padding.
     */
    private float scaleFactor = 0.75F;              // 高度缩放因子
    /**
     * Padding in dp on each side. adjustListHeight doubles it before subtracting it from the
     * screen width.
     */
    private int paddingDp = 44;                     // 内边距（dp）

    /**
     * 构造函数 - 以同一Context作为宿主
     */
    public SpecialEffectsDialog(Context context) {
        // Parsed at construction time. A colour text that cannot be parsed makes the constructor
        // throw before any field below is set.
        this.backgroundColor = Color.parseColor(UserlogoutRequest.decryptXorString(""));
        this.displayMetrics = new DisplayMetrics();
        this.fromActivity = false;
        this.initializing = false;
        this.appContext = context;
        // 从ItemListHolder获取特效列表
        this.specialItems = ItemListHolder.getInstance().getItems();
        // 从VoiceListManager获取变声列表
        this.voiceItems = VoiceListManager.getInstance().getItems();
        // 从滤镜Holder获取滤镜列表
        this.lvjingItems = ItemSelectionHolder.getInstance().getItems();
        // With no separate Activity given, dialogs attach to the same context used for resources
        // and inflation.
        this.hostContext = context;
        this.fromActivity = false;
    }

    /**
     * 构造函数 - 从Activity启动时使用
     */
    public SpecialEffectsDialog(Context context, Activity activity) {
        // Same setup as the one-argument constructor, except for the last two assignments.
        this.backgroundColor = Color.parseColor(GetSplashADResponse.decryptString(""));
        this.displayMetrics = new DisplayMetrics();
        this.fromActivity = false;
        this.initializing = false;
        this.appContext = context;
        // 从各个Holder获取数据
        this.specialItems = ItemListHolder.getInstance().getItems();
        this.voiceItems = VoiceListManager.getInstance().getItems();
        this.lvjingItems = ItemSelectionHolder.getInstance().getItems();
        // Dialogs opened from the panel attach to this Activity's window, while resources still
        // come from appContext.
        this.hostContext = activity;
        this.fromActivity = true;
    }

    /**
     * Removes a single ContextWrapper layer and returns its base context. Any other context is
     * returned unchanged, and a wrapper nested inside another wrapper is only unwrapped once.
     */
    private static Context unwrapContext(Context context) {
        return context instanceof ContextWrapper
                ? ((ContextWrapper) context).getBaseContext()
                : context;
    }

    /**
     * Scroll to the specified position.
     */
    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int newPosition) {
        // Three cases for bringing position newPosition into view, tested against the visible
        // range. For example, with positions 3 to 8 visible and newPosition 5, the method scrolls
        // by the top of the third child so that item lands at the top. A position at or before the
        // first visible one, or after the last one, goes through scrollToPosition instead.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (newPosition <= firstPosition) {
            recyclerView.scrollToPosition(newPosition);
        } else if (newPosition <= lastPosition) {
            // getChildAt indexes only the attached children, starting from the first visible item.
            // Position 5 with first 3 is therefore child 2.
            int movePosition = newPosition - firstPosition;
            int top = recyclerView.getChildAt(movePosition).getTop();
            // Scrolling by the child's top offset moves that child flush to the top edge of the
            // RecyclerView.
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(newPosition);
        }
    }

    // ==================== Tab切换逻辑 ====================

    /**
     * 切换当前选中的Tab
     * @param tab 目标Tab索引
     */
    private void selectTab(int tab) {
        // 重置所有Tab为未选中状态
        specialText.setTextColor(appContext.getResources().getColor(R.color.text_un_color));
        // Every tab is reset to the unselected colour and a normal weight first, so only the
        // chosen tab ends up bold.
        specialText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        filterText.setTextColor(appContext.getResources().getColor(R.color.text_un_color));
        filterText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        changeVoiceText.setTextColor(appContext.getResources().getColor(R.color.text_un_color));
        changeVoiceText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        beautyText.setTextColor(appContext.getResources().getColor(R.color.text_un_color));
        beautyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        bigeyeText.setTextColor(appContext.getResources().getColor(R.color.text_un_color));
        bigeyeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // 隐藏所有内容面板
        specialList.setVisibility(View.GONE);
        // All five panes are hidden before one is shown again. Any tab outside 1 to 5 leaves them
        // all hidden, and that value is still stored as currentTab.
        lvjingLayout.setVisibility(View.GONE);
        beautyLayout.setVisibility(View.GONE);
        voiceList.setVisibility(View.GONE);
        bigeyeLayout.setVisibility(View.GONE);

        // 显示目标Tab对应的面板
        switch (tab) {
            // Each case shows the pane for its index and highlights its tab. The mapping matches
            // the view ids used in onClick.
            case 1:
                // 显示特效列表
                specialText.setTextColor(appContext.getResources().getColor(R.color.text_color));
                specialText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                specialList.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 显示滤镜面板
                filterText.setTextColor(appContext.getResources().getColor(R.color.text_color));
                filterText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lvjingLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 显示变声列表
                changeVoiceText.setTextColor(appContext.getResources().getColor(R.color.text_color));
                changeVoiceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                voiceList.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 显示美颜面板
                beautyText.setTextColor(appContext.getResources().getColor(R.color.text_color));
                beautyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                beautyLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                // 显示大眼面板
                bigeyeText.setTextColor(appContext.getResources().getColor(R.color.text_color));
                bigeyeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bigeyeLayout.setVisibility(View.VISIBLE);
                break;
        }

        // 保存当前Tab选择
        currentTab = tab;
        // The index is saved as an Integer. show() reads it back with a default of 2 and casts the
        // result to Integer.
        NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""), Integer.valueOf(tab));
    }

    /**
     * 显示提示Toast
     * @param anchorView 定位锚点视图
     * @param shopId 提示类型
     */
    private void showTipToast(View anchorView, int shopId) {
        // The whole body sits in a try block, so any exception from the lookups or from the Toast
        // is printed and the tip is skipped.
        try {
            Rect bounds = new Rect();
            // Fills bounds with the anchor's visible area in screen coordinates. The toast is then
            // offset from the top-left corner to the centre of that area.
            anchorView.getGlobalVisibleRect(bounds);
            com.solrolor.lib.AppContextHolder.getContext();

            // Only the listed shopId values choose a message. For any other value the text stays
            // empty and the isEmpty check below shows nothing.
            String message = "";
            // 根据类型获取对应的提示信息
            switch (shopId) {
                case 1:
                    message = UserlogoutRequest.decryptXorString("");
                    break;
                case 5:
                    message = GetSplashADResponse.decryptString("");
                    break;
                case 6:
                    message = UserlogoutRequest.decryptXorString("");
                    break;
                case 7:
                    message = GetSplashADResponse.decryptString("");
                    break;
                case 8:
                    message = UserlogoutRequest.decryptXorString("");
                    break;
                case 9:
                    message = GetSplashADResponse.decryptString("");
                    break;
                case 22:
                    message = UserlogoutRequest.decryptXorString("");
                    break;
                case 23:
                    message = GetSplashADResponse.decryptString("");
                    break;
            }

            // Skips the Toast when the chosen message is empty.
            if (!message.isEmpty()) {
                Toast toast = Toast.makeText(com.solrolor.lib.AppContextHolder.getContext(),
                        message, Toast.LENGTH_SHORT);
                // With TOP|LEFT gravity, the x and y offsets are measured from the window's
                // top-left corner. For example, bounds from (100,200) to (300,260) put the toast
                // at offset (200,230).
                toast.setGravity(Gravity.TOP | Gravity.LEFT,
                        bounds.centerX(), bounds.centerY());
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置新版美颜控制面板的可见性
     * @param visible true显示新版，false显示旧版
     */
    private void setNewBeautyVisible(boolean visible) {
        // True shows the three new-style rows and hides the old eye and face rows; false does the
        // reverse.
        if (visible) {
            // 显示新版美颜面板
            oldBigeyeLayout.setVisibility(View.GONE);
            oldThinfaceLayout.setVisibility(View.GONE);
            newBeauty1Layout.setVisibility(View.VISIBLE);
            newBeauty2Layout.setVisibility(View.VISIBLE);
            newBeauty3Layout.setVisibility(View.VISIBLE);
        } else {
            // 显示旧版美颜面板
            oldBigeyeLayout.setVisibility(View.VISIBLE);
            oldThinfaceLayout.setVisibility(View.VISIBLE);
            newBeauty1Layout.setVisibility(View.GONE);
            newBeauty2Layout.setVisibility(View.GONE);
            newBeauty3Layout.setVisibility(View.GONE);
        }
        // The super-beauty row and its icon are shown in both branches, so the switch that calls
        // this method stays reachable.
        superBeautyLayout.setVisibility(View.VISIBLE);
        superBeautyIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化图标
     */
    @SuppressLint("NewApi")
    private void initIcons() {
        // 设置图标
        settingIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext,
                GetSplashADResponse.decryptString("")));

        // 根据保存的值更新特效开关图标
        checkEffectState();
        // View.setBackground needs API 16, which is why the method carries
        // @SuppressLint("NewApi").
        subSpecialLayout.setBackground(DrawableFactory.createOutlineDrawable());
    }

    /**
     * 初始化新版美颜控件
     */
    private void initNewBeautyControls() {
        // 大眼滑块 - 控制大眼效果
        newBigeyeSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            // Each new-style slider does nothing while dragging, stores its value and calls
            // refreshEffect on release, and copies the final value into its label.
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Eye value saved on release. During show() the refreshEffect below has no effect
                // because initializing is true.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBeauty.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // The label is refreshed from getProgressOnFinally, so it also reflects values set
                // through setProgress as well as by touch.
                bigeyeValueText.setText("" + progress);
            }
        });

        // 瘦脸滑块 - 控制瘦脸效果
        thinfaceSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Face-width value saved on release, then refreshEffect runs.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyNewThinface.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // Mirrors the final progress as plain digits in the face-width label.
                thinfaceText.setText("" + progress);
            }
        });

        // 额头滑块 - 控制额头效果
        etouSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Saved under PayKeys.keyOf("") on release, then refreshEffect runs.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        PayKeys.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                etouText.setText("" + progress);
            }
        });

        // 下巴滑块 - 控制下巴效果
        xiabaSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Chin value saved under KeyXiaba.keyOf("") on release.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyXiaba.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                xiabaText.setText("" + progress);
            }
        });

        // 鼻子滑块 - 控制鼻子效果
        biziSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Nose value saved under SpacingParams.xorDecode(""). Beauty slider 1 uses the
                // same call for its key.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        SpacingParams.xorDecode(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                biziText.setText("" + progress);
            }
        });

        // 嘴巴滑块 - 控制嘴巴效果
        zuibaSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Mouth value saved on release, then refreshEffect runs.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        GetSplashADResponse.decryptString(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                zuibaText.setText("" + progress);
            }
        });

        // 从NotifySettings读取保存的值并设置到滑块
        newBigeyeSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.NEW_BIGEYE))).intValue());

        // Each restore passes a BeautyDefaults constant as the default argument and casts the
        // result to Integer. A stored value of any other type makes the cast throw
        // ClassCastException, and show() does not catch it.
        thinfaceSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.NEW_THINFACE))).intValue());

        // Forehead slider restored with BeautyDefaults.NEW_ETOU as the default.
        etouSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.NEW_ETOU))).intValue());

        // Chin slider restored with BeautyDefaults.NEW_XIABA as the default.
        xiabaSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.NEW_XIABA))).intValue());

        // Nose slider restored with BeautyDefaults.NEW_BIZI as the default.
        biziSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.NEW_BIZI))).intValue());

        // Mouth slider restored last with BeautyDefaults.NEW_ZUIBA as the default.
        zuibaSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.NEW_ZUIBA))).intValue());
    }

    /**
     * 调整特效列表高度
     */
    private void adjustListHeight() {
        ((WindowManager) appContext.getSystemService(GetSplashADResponse.decryptString("")))
                .getDefaultDisplay().getMetrics(displayMetrics);
        // The height comes from the screen width minus twice paddingDp, divided by scaleFactor.
        // For example, with a width of 1080 px and 88 dp converted to 264 px at density 3.0, the
        // sum is (1080 - 264) / 0.75 = 1088 px. The int-by-float division is truncated by the
        // cast.
        int height = (int) ((displayMetrics.widthPixels -
                ScreenUtils.dpToPx(appContext, this.paddingDp * 2)) / this.scaleFactor);
        // Sets the height on the existing LayoutParams object. show() calls this before the dialog
        // is shown, so the first layout pass already uses it.
        specialLayout.getLayoutParams().height = height;
    }

    /**
     * Dispatches on the clicked view's id. The tab ids map to indexes 1, 2, 4, 3 and 5, in that
     * order of the checks.
     */
    @Override
    public void onClick(View v) {
        // Tab切换处理
        if (v.getId() == R.id.special_text) {
            selectTab(1);
        } else if (v.getId() == R.id.filter_text) {
            selectTab(2);
        } else if (v.getId() == R.id.beauty_text) {
            selectTab(4);
        } else if (v.getId() == R.id.changevoice_text) {
            selectTab(3);
        } else if (v.getId() == R.id.bigeye_text) {
            selectTab(5);
        } else if (v.getId() == R.id.setting) {
            // 打开设置对话框
            AccountDialog dialog = new AccountDialog(appContext, hostContext);
            // Opens the account dialog over the same host window, using the slide animation
            // constant.
            dialog.show(DialogConstants.ANIM_SLIDE);
        } else if (v.getId() == R.id.tvShare) {
            // 打开客服页面
            Intent intent = new Intent(AppContextHolder.getInstance().getContext(),
                    CustomerServiceActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, as the holder's context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().getContext().startActivity(intent);
        } else if (v.getId() == R.id.effect_setup) {
            // 切换特效开关
            toggleEffect(true);
        }
    }

    /**
     * 检查特效状态
     * 根据NotifySettings保存的值更新图标状态
     */
    public void checkEffectState() {
        // Starts at 0. If the stored text is missing, not a String or not a number, the cast or
        // parseInt throws, the catch prints it and the value stays 0.
        int type = 0;
        try {
            String enabled = (String) NotifySettings.get(appContext,
                    UserlogoutRequest.decryptXorString(""), "");
            type = Integer.parseInt(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero selects the first icon variant and any other number selects the second.
        // updateEffectIcon(true) is the state that showResetDialog also restores.
        if (type == 0) {
            updateEffectIcon(true);
        } else {
            updateEffectIcon(false);
        }
    }

    /**
     * 显示特效对话框
     * @param flags 窗口标志
     */
    public void show(int flags) {
        // Raised before any listener is attached. It stays raised until the last line of this
        // method, so refreshEffect calls caused by restoring values do nothing.
        this.initializing = true;

        // 按当前模式初始化
        SdkInitializer.init(com.solrolor.lib.AppContextHolder.getContext(), ModeSwitcher.mode);

        // 初始化会员状态
        vipInfo = new MemberStatus(com.solrolor.lib.AppContextHolder.getContext());

        // 加载对话框布局
        dialogView = LayoutInflater.from(appContext).inflate(
                R.layout.special_dialog_layout, null);

        // 获取主面板布局
        specialLayout = (LinearLayout) dialogView.findViewById(R.id.special_layout);
        // Gets its outline background later, in initIcons, so it must be bound before that call.
        subSpecialLayout = (LinearLayout) dialogView.findViewById(R.id.sub_special_layout);

        // 获取列表控件
        specialList = (HorizontalListView) dialogView.findViewById(R.id.special_recycler);
        // The three list widgets are bound here. Their adapters and listeners are attached only
        // after the dialog is shown.
        voiceList = (HorizontalListView) dialogView.findViewById(R.id.change_voice_recycler);
        lvjingList = (HorizontalListView) dialogView.findViewById(R.id.lvjing_recycler);

        // 获取布局容器
        lvjingLayout = (LinearLayout) dialogView.findViewById(R.id.lvjing_layout);
        // selectTab toggles these three containers along with the two lists, so all five must be
        // bound before selectTab runs near the end of this method.
        beautyLayout = (LinearLayout) dialogView.findViewById(R.id.beauty_layout);
        bigeyeLayout = (LinearLayout) dialogView.findViewById(R.id.bigeye_layout);

        // 设置Tab点击监听（特效）
        specialText = (TextView) dialogView.findViewById(R.id.special_text);
        // Every tab routes clicks to onClick, which maps the view id to a tab index.
        specialText.setOnClickListener(this);

        // 设置Tab点击监听（滤镜）
        filterText = (TextView) dialogView.findViewById(R.id.filter_text);
        filterText.setOnClickListener(this);
        // Bold ahead of time to match the default tab 2. selectTab resets the style once the saved
        // tab is known.
        filterText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // 设置Tab点击监听（美颜）
        beautyText = (TextView) dialogView.findViewById(R.id.beauty_text);
        beautyText.setOnClickListener(this);

        // 设置Tab点击监听（大眼）
        bigeyeText = (TextView) dialogView.findViewById(R.id.bigeye_text);
        bigeyeText.setOnClickListener(this);

        // 设置Tab点击监听（变声）
        changeVoiceText = (TextView) dialogView.findViewById(R.id.changevoice_text);
        changeVoiceText.setOnClickListener(this);

        // VIP状态相关
        vipTimeText = (TextView) dialogView.findViewById(R.id.vip_time);
        // Shown or hidden later from vipInfo.needsPurchase(), and hidden again by the free-order
        // check.
        renewText = (TextView) dialogView.findViewById(R.id.renew);

        // 设置图标点击监听
        settingIcon = (ImageView) dialogView.findViewById(R.id.setting);
        // Opens AccountDialog through onClick.
        settingIcon.setOnClickListener(this);

        // Must be bound before initIcons, because initIcons calls checkEffectState, which sets
        // this view's image.
        effectSetupIcon = (ImageView) dialogView.findViewById(R.id.effect_setup);
        effectSetupIcon.setOnClickListener(this);

        // 客服入口
        shareText = (TextView) dialogView.findViewById(R.id.tvShare);
        // Launches CustomerServiceActivity through onClick.
        shareText.setOnClickListener(this);

        // 初始化图标
        initIcons();

        // 创建并配置动画对话框
        this.dialogBuilder = AnimDialog.create(hostContext, R.string.b_close)
                .setHideBackground(this.cancelable)
                .setCancelable(this.canceledOnTouchOutside)
                .setBackgroundColor(this.backgroundColor)
                .setClickListener(this.closeListener)
                .setShowClose(this.fullscreen)
                .setContent(dialogView);

        // 调整列表高度
        adjustListHeight();

        // 显示对话框
        this.dialogBuilder.show(flags, this.widthRatio, this.heightRatio);

        // ==================== 初始化特效列表 ====================
        this.specialAdapter = new GalleryAdapter(appContext, this.specialItems);
        // The gallery adapter wraps the holder's list directly.
        specialList.setAdapter(this.specialAdapter);
        // The selection callback forwards to onItemClick, which acts on currentTab. With no tab
        // restored yet, currentTab still holds its initial value 2.
        specialList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpecialEffectsDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // 恢复上次选择的特效
        int type = 0;
        // Restores the saved effect index into both the holder and the list. The empty catch
        // leaves the list at its default position when the value is missing or not a number.
        try {
            // Indexes are stored as Strings, as onItemClick writes "" + position, and are parsed
            // back here.
            String selected = (String) NotifySettings.get(appContext,
                    UserlogoutRequest.decryptXorString(""), "");
            type = Integer.parseInt(selected);
            // The holder is updated before setSelection so the adapter can read the selected state
            // when it binds its views.
            ItemListHolder.getInstance().select(type);
            specialList.setSelection(type);
        } catch (Exception e) {}

        // ==================== 初始化滤镜列表 ====================
        this.lvjingAdapter = new VoiceAdapter(appContext, this.lvjingItems);
        // The filter list uses the same forwarding listener as the effect list.
        lvjingList.setAdapter(this.lvjingAdapter);
        lvjingList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpecialEffectsDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // 恢复上次选择的滤镜
        try {
            // The default is BeautyDefaults.VOICE_INDEX written as text, because the stored value
            // is read as a String.
            String savedVoice = (String) NotifySettings.get(appContext,
                    GetSplashADResponse.decryptString(""),
                    "" + BeautyDefaults.VOICE_INDEX);
            // Reuses type. A parse failure here leaves the filter selection unchanged and skips
            // both calls below.
            type = Integer.parseInt(savedVoice);
            ItemSelectionHolder.getInstance().select(type);
            lvjingList.setSelection(type);
        } catch (Exception e) {}

        // ==================== 初始化变声列表 ====================
        this.voiceAdapter = new VoiceAdapter(appContext, this.voiceItems);
        // The voice list follows the same pattern, with its selection held by VoiceListManager.
        this.voiceList.setAdapter(this.voiceAdapter);
        this.voiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpecialEffectsDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // 恢复上次选择的变声
        try {
            // Restores the saved voice index. A failure is swallowed, like the two blocks above.
            String savedVoice = (String) NotifySettings.get(appContext,
                    UserlogoutRequest.decryptXorString(""), "");
            // The parsed index goes first to VoiceListManager and then to the list, in the same
            // order as the filter restore.
            type = Integer.parseInt(savedVoice);
            VoiceListManager.getInstance().selectItem(type);
            voiceList.setSelection(type);
        } catch (Exception e) {}

        // 设置默认选中Tab
        int defaultTab = ((Integer) NotifySettings.get(appContext,
                GetSplashADResponse.decryptString(""), Integer.valueOf(2))).intValue();
        // Applies the saved tab, defaulting to 2. After this, currentTab decides what onItemClick
        // does.
        selectTab(defaultTab);

        // VIP状态显示
        String statusText = vipInfo.getStatusText();
        // The status text comes from the MemberStatus created at the top of show().
        vipTimeText.setText(statusText);

        // 需要续费时显示续费按钮
        if (vipInfo.needsPurchase()) {
            // The renew entry is made visible and clickable only when needsPurchase() is true.
            renewText.setVisibility(View.VISIBLE);
            renewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开VIP续费对话框
                    VipPayDialog vipDialog = new VipPayDialog(
                            com.solrolor.lib.AppContextHolder.getContext(),
                            hostContext);
                    // The payment dialog attaches to hostContext, like the other dialogs opened
                    // from this panel.
                    vipDialog.showDialog(-13);
                }
            });
        } else {
            // Hidden when no purchase is needed. The free-order check below can hide it again.
            renewText.setVisibility(View.GONE);
        }

        // ==================== 初始化美颜/大眼滑块 ====================
        // 获取美颜相关视图
        beauty1Text = (TextView) dialogView.findViewById(R.id.txtBeauty1);
        // The beauty and eye views are bound after selectTab. That is safe because selectTab
        // touches only the tab texts and the pane containers.
        beauty2Text = (TextView) dialogView.findViewById(R.id.txtBeauty2);
        beauty3Text = (TextView) dialogView.findViewById(R.id.txtBeauty3);
        bigEye1Text = (TextView) dialogView.findViewById(R.id.txtBigEye1);
        bigEye2Text = (TextView) dialogView.findViewById(R.id.txtBigEye2);
        bigEye3Text = (TextView) dialogView.findViewById(R.id.txtBigEye3);
        bigEye4Text = (TextView) dialogView.findViewById(R.id.txtBigEye4);

        // Slider lookups follow the same order as the label lookups above.
        beauty1Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBeauty1);
        beauty2Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBeauty2);
        beauty3Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBeauty3);
        bigEye1Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBigEye1);
        bigEye2Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBigEye2);
        bigEye3Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBigEye3);
        bigEye4Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBigEye4);

        // 美颜1滑块
        beauty1Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            // Beauty and eye sliders 1 to 3 follow one pattern: store and refresh on release, then
            // update the numeric label on finish.
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Saved on release under the same key expression the nose slider uses.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        SpacingParams.xorDecode(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                beauty1Text.setText("" + progress);
            }
        });

        // 美颜2滑块
        beauty2Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Beauty slider 2's key comes from StringLookup.lookup("").
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        StringLookup.lookup(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                beauty2Text.setText("" + progress);
            }
        });

        // 美颜3滑块
        beauty3Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Beauty slider 3 and eye slider 1 write under the same KeyBeauty.keyOf("") key.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBeauty.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                beauty3Text.setText("" + progress);
            }
        });

        // 大眼1滑块
        bigEye1Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Eye slider 1 saves on release, then refreshes.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBeauty.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                bigEye1Text.setText("" + progress);
            }
        });

        // 大眼2滑块
        bigEye2Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Eye slider 2 saves under KeyBigEye2.keyOf("").
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBigEye2.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                bigEye2Text.setText("" + progress);
            }
        });

        // 大眼3滑块
        bigEye3Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Eye slider 3 saves under KeyBigEye3.keyOf("").
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBigEye3.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                bigEye3Text.setText("" + progress);
            }
        });

        // 大眼4滑块（带文字选择）
        bigEye4Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Unlike the other sliders, release only stores the value; the refresh happens in
                // getProgressOnFinally.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyBigEye4.keyOf(""), Integer.valueOf(progress));
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // Refreshes on every finished change, including values set through setProgress.
                // During show() this has no effect because initializing is still true.
                refreshEffect();
                // Each of the values 0 to 3 picks a label text. Any other progress value leaves
                // the previous label in place.
                switch (progress) {
                    case 0:
                        bigEye4Text.setText(KeyBigEye4.keyOf(""));
                        break;
                    case 1:
                        bigEye4Text.setText(SaveOrderRequest.decryptXorString(""));
                        break;
                    case 2:
                        bigEye4Text.setText(KeyBigEye4.keyOf(""));
                        break;
                    case 3:
                        bigEye4Text.setText(SaveOrderRequest.decryptXorString(""));
                        break;
                }
            }
        });

        // 从NotifySettings恢复美颜/大眼滑块值
        beauty1Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.BEAUTY1))).intValue());
        // Restores follow the same cast-to-Integer pattern, each with its own BeautyDefaults
        // constant as the default.
        beauty2Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.BEAUTY2))).intValue());
        // Beauty slider 3 restored with BeautyDefaults.BEAUTY3 as the default.
        beauty3Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.BEAUTY3))).intValue());
        // Eye slider 1 restored with BeautyDefaults.BIGEYE1 as the default.
        bigEye1Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.BIGEYE1))).intValue());
        // Eye slider 2 restored with BeautyDefaults.BIGEYE2 as the default.
        bigEye2Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.BIGEYE2))).intValue());
        // Eye slider 3 restored with BeautyDefaults.BIGEYE3 as the default.
        bigEye3Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                GetSplashADResponse.decryptString(""),
                Integer.valueOf(BeautyDefaults.BIGEYE3))).intValue());
        // Eye slider 4's restored value also runs through the label switch in its
        // getProgressOnFinally.
        bigEye4Seek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.BIGEYE4))).intValue());

        // 非免费且开关启用时，隐藏变声Tab及VIP信息
        OrderInfoResponse orderInfo = DataCache.getOrderInfo(appContext);
        // All three must hold: a cached order exists, its isFree value is 0, and the feature flag
        // is on. A null order skips the block entirely.
        if (orderInfo != null && orderInfo.getIsFree() == 0 && FeatureFlags.ENABLED) {
            // Only the voice tab and the membership texts are hidden; the tab index restored above
            // is left as it is.
            changeVoiceText.setVisibility(View.GONE);
            vipTimeText.setVisibility(View.GONE);
            renewText.setVisibility(View.GONE);
        }

        // ==================== 初始化滤镜参数滑块 ====================
        lvjingParamsLayout = (LinearLayout) dialogView.findViewById(
                R.id.lvjing_params_layout);
        // Filter strength controls, wired after the mode branch in both modes.
        lvjingSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barLvjing);
        lvjingText = (TextView) dialogView.findViewById(R.id.txtLvjing);

        // 美颜4滑块
        layoutBeauty4 = (LinearLayout) dialogView.findViewById(R.id.layoutBeauty4);
        // Bound in every mode, but it only gets a listener in the non-1 branch.
        beauty4Seek = (BubbleSeekBar) dialogView.findViewById(R.id.barBeauty4);
        beauty4Text = (TextView) dialogView.findViewById(R.id.txtBeauty4);

        // OpenSkip图标及新旧版美颜布局
        openSkipIcon = (ImageView) dialogView.findViewById(R.id.ivOpenSkip);
        // Hidden in both branches below.
        openSkipLayout = (LinearLayout) dialogView.findViewById(R.id.layoutOpenSkip);
        oldBigeyeLayout = (LinearLayout) dialogView.findViewById(R.id.layout_oldbigeye);
        oldThinfaceLayout = (LinearLayout) dialogView.findViewById(R.id.layout_oldthinface);

        // 新版美颜布局
        newBeauty1Layout = (LinearLayout) dialogView.findViewById(R.id.layout_newbeauty1);
        newBeauty2Layout = (LinearLayout) dialogView.findViewById(R.id.layout_newbeauty2);
        newBeauty3Layout = (LinearLayout) dialogView.findViewById(R.id.layout_newbeauty3);

        // New-style sliders are bound unconditionally; only mode 1 attaches listeners to them.
        newBigeyeSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewBigeye);
        thinfaceSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewThinface);
        etouSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewEtou);
        xiabaSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewXiaba);
        biziSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewBizi);
        zuibaSeek = (BubbleSeekBar) dialogView.findViewById(R.id.barNewZuiba);

        // Labels updated by the new-style sliders' getProgressOnFinally callbacks.
        bigeyeValueText = (TextView) dialogView.findViewById(R.id.txtNewBigEye);
        thinfaceText = (TextView) dialogView.findViewById(R.id.txtNewThinface);
        etouText = (TextView) dialogView.findViewById(R.id.txtNewEtou);
        xiabaText = (TextView) dialogView.findViewById(R.id.txtNewXiaba);
        biziText = (TextView) dialogView.findViewById(R.id.txtNewBizi);
        zuibaText = (TextView) dialogView.findViewById(R.id.txtNewZuiba);

        // The super-beauty row is made visible in mode 1 and by setNewBeautyVisible.
        superBeautyLayout = (LinearLayout) dialogView.findViewById(R.id.layoutSuperBeauty);
        // Its image is chosen from the stored state and swapped on each click.
        superBeautyIcon = (ImageView) dialogView.findViewById(R.id.ivSuperBeauty);

        // 根据模式初始化UI
        if (ModeSwitcher.mode == 1) {
            // 新模式（1）：显示新版美颜
            lvjingParamsLayout.setVisibility(View.GONE);
            // Mode 1 hides the filter strength row and beauty slider 4 and uses the new-style face
            // sliders instead.
            layoutBeauty4.setVisibility(View.GONE);
            // Must follow the new-style view lookups above, because it dereferences those fields.
            initNewBeautyControls();

            // 超级美颜点击切换
            superBeautyLayout.setVisibility(View.VISIBLE);
            // Each click reads the stored state, writes the opposite value, swaps the icon and
            // updates the rows. Any positive stored value counts as on, so a stored 2 turns into
            // 0.
            superBeautyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads with BeautyDefaults.PAY_STATE as the default and casts the result to
                    // Integer.
                    int state = ((Integer) NotifySettings.get(
                            com.solrolor.lib.AppContextHolder.getContext(),
                            GetIsPayResponse.decryptString(""),
                            Integer.valueOf(BeautyDefaults.PAY_STATE))).intValue();
                    boolean payState;
                    // On-to-off writes 0 and off-to-on writes 1. The local flag then drives
                    // setNewBeautyVisible.
                    if (state > 0) {
                        NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                                ClickThrottle.decodeText(""), Integer.valueOf(0));
                        superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                                appContext, GetIsPayResponse.decryptString("")));
                        payState = false;
                    } else {
                        NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                                ClickThrottle.decodeText(""), Integer.valueOf(1));
                        superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                                appContext, GetIsPayResponse.decryptString("")));
                        payState = true;
                    }
                    // Switches between the new and old rows to match the state just written.
                    SpecialEffectsDialog.this.setNewBeautyVisible(payState);
                }
            });

            // 根据保存的超级美颜状态设置初始状态
            int payState = ((Integer) NotifySettings.get(
                    com.solrolor.lib.AppContextHolder.getContext(),
                    GetSplashADResponse.decryptString(""),
                    Integer.valueOf(BeautyDefaults.PAY_STATE))).intValue();
            // The initial layout and icon follow the stored value using the same greater-than-zero
            // rule as the click handler.
            if (payState > 0) {
                setNewBeautyVisible(true);
                superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                        appContext, UserlogoutRequest.decryptXorString("")));
            } else {
                setNewBeautyVisible(false);
                superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                        appContext, GetSplashADResponse.decryptString("")));
            }

            // ivHigh图标点击切换
            highIcon = (ImageView) dialogView.findViewById(R.id.ivHigh);
            // Another on/off switch. A positive stored value writes 0 under KeyHigh.keyOf("");
            // otherwise it writes 1. The icon asset is swapped each time.
            highIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int val = ((Integer) NotifySettings.get(
                            com.solrolor.lib.AppContextHolder.getContext(),
                            SaveOrderRequest.decryptXorString(""),
                            Integer.valueOf(0))).intValue();
                    // Any positive value is treated as on.
                    if (val > 0) {
                        NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                                KeyHigh.keyOf(""), Integer.valueOf(0));
                        highIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                                appContext, SaveOrderRequest.decryptXorString("")));
                    } else {
                        NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                                KeyHigh.keyOf(""), Integer.valueOf(1));
                        highIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                                appContext, SaveOrderRequest.decryptXorString("")));
                    }
                }
            });

            // 根据保存的值设置初始ivHigh图标状态
            int highVal = ((Integer) NotifySettings.get(
                    com.solrolor.lib.AppContextHolder.getContext(),
                    UserlogoutRequest.decryptXorString(""),
                    Integer.valueOf(0))).intValue();
            // The initial icon reflects the value read just above, with 0 as the default when
            // nothing is stored.
            if (highVal > 0) {
                highIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                        appContext, GetSplashADResponse.decryptString("")));
            } else {
                highIcon.setImageDrawable(FileUtils.loadAssetDrawable(
                        appContext, UserlogoutRequest.decryptXorString("")));
            }

            // The skip row stays hidden in mode 1 as well.
            openSkipLayout.setVisibility(View.GONE);
        } else {
            // 旧模式：显示美颜4
            openSkipLayout.setVisibility(View.GONE);
            // Every mode other than 1 shows beauty slider 4 and the filter strength row.
            layoutBeauty4.setVisibility(View.VISIBLE);
            lvjingParamsLayout.setVisibility(View.VISIBLE);
            // Beauty slider 4 stores on release under KeyUtils.keyOf(""), refreshes, and mirrors
            // its value in the label.
            beauty4Seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {}

                @Override
                public void getProgressOnActionUp(int progress, float progressFloat) {
                    // Beauty slider 4 saves on release, then refreshes.
                    NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                            KeyUtils.keyOf(""), Integer.valueOf(progress));
                    refreshEffect();
                }

                @Override
                public void getProgressOnFinally(int progress, float progressFloat) {
                    // Mirrors beauty slider 4's final value in its label.
                    beauty4Text.setText("" + progress);
                }
            });
            // Restored with BeautyDefaults.BEAUTY4 as the default, using the same Integer cast as
            // the other sliders.
            beauty4Seek.setProgress(((Integer) NotifySettings.get(
                    com.solrolor.lib.AppContextHolder.getContext(),
                    GetSplashADResponse.decryptString(""),
                    Integer.valueOf(BeautyDefaults.BEAUTY4))).intValue());
        }

        // Wired in both modes, so the filter strength is restored even when its row is hidden.
        lvjingSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {}

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Filter strength saved under KeyLvjing.keyOf("") on release.
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        KeyLvjing.keyOf(""), Integer.valueOf(progress));
                refreshEffect();
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // Mirrors the filter strength in its label.
                lvjingText.setText("" + progress);
            }
        });
        // The final restore; BeautyDefaults.LVJING is the default.
        lvjingSeek.setProgress(((Integer) NotifySettings.get(
                com.solrolor.lib.AppContextHolder.getContext(),
                UserlogoutRequest.decryptXorString(""),
                Integer.valueOf(BeautyDefaults.LVJING))).intValue());

        // From here on, refreshEffect and toggleEffect run normally.
        this.initializing = false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // 会员状态不可用时不处理
        if (!vipInfo.isAvailable()) {
            // When MemberStatus reports the feature as unavailable, nothing is stored, selected or
            // opened.
            return;
        }

        // The target is the current tab, not the list that raised the event. Tabs 4, 5 and any
        // other value ignore item events.
        switch (currentTab) {
            case 1:
                // 处理特效选择
                PluginDownloader.openPlugin(com.solrolor.lib.AppContextHolder.getContext(),
                        position, specialAdapter);
                break;
            case 2:
                // 选择滤镜
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        GetSplashADResponse.decryptString(""), "" + position);
                // The holder is updated before the adapter refresh, so the rebound rows show the
                // new selection.
                ItemSelectionHolder.getInstance().select(position);
                lvjingAdapter.notifyDataSetChanged();
                break;
            case 3:
                // 选择变声
                NotifySettings.put(com.solrolor.lib.AppContextHolder.getContext(),
                        UserlogoutRequest.decryptXorString(""), "" + position);
                VoiceListManager.getInstance().selectItem(position);
                voiceAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 切换特效状态
     * @param forceRefresh true时在已设置时弹出确认对话框，false时在未设置时更新图标
     */
    public void toggleEffect(boolean forceRefresh) {
        // 正在初始化时不允许操作
        if (this.initializing) {
            // Any call during show() is ignored. This covers refreshEffect from slider callbacks
            // fired while values are restored.
            return;
        }

        // Missing, non-String or non-numeric stored values leave enabled at 0, as in
        // checkEffectState.
        int enabled = 0;
        try {
            String enabledStr = (String) NotifySettings.get(appContext,
                    GetSplashADResponse.decryptString(""), "");
            enabled = Integer.parseInt(enabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The icon click passes true and opens the reset confirmation only when the flag reads as
        // nonzero. A zero flag makes the click do nothing.
        if (forceRefresh) {
            if (enabled != 0) {
                // 已设置时弹出确认对话框
                showResetDialog();
            }
        } else {
            // refreshEffect passes false. Only a zero flag leads to a write and the switch to the
            // second icon, so if the flag now reads as nonzero, later calls do nothing.
            if (enabled == 0) {
                // 保存状态并更新图标
                NotifySettings.put(this.appContext,
                        UserlogoutRequest.decryptXorString(""),
                        GetSplashADResponse.decryptString(""));
                updateEffectIcon(false);
            }
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Closes the panel with the default dismissal type. It needs show() to have created
        // dialogBuilder first.
        this.dialogBuilder.dismiss(DialogConstants.DEFAULT_TYPE);
    }

    /**
     * 更新特效图标
     * @param isOpen true与false分别对应两种图标
     */
    public void updateEffectIcon(boolean isOpen) {
        // True loads the first asset and false the second. checkEffectState and the reset
        // confirmation use true, and toggleEffect uses false.
        if (isOpen) {
            effectSetupIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext,
                    UserlogoutRequest.decryptXorString("")));
        } else {
            effectSetupIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext,
                    GetSplashADResponse.decryptString("")));
        }
    }

    /**
     * 刷新特效
     */
    public void refreshEffect() {
        // Every slider release and eye slider 4's finish handler end here. It delegates to the
        // non-forced branch of toggleEffect.
        toggleEffect(false);
    }

    /**
     * 显示确认对话框
     * 确认后清除数据并关闭特效对话框
     */
    public void showResetDialog() {
        // Built on hostContext so the confirmation appears in the host window rather than the
        // application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        builder.setTitle(UserlogoutRequest.decryptXorString(""));
        builder.setMessage(GetSplashADResponse.decryptString(""));
        builder.setPositiveButton(UserlogoutRequest.decryptXorString(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 记录清除前的状态
                        boolean isDebug = NotifySettings.isEnabled(appContext);
                        // 清除所有数据
                        NotifySettings.clear(appContext);
                        if (isDebug) {
                            // Runs only when isEnabled returned true before the clear.
                            NotifySettings.clearExtra(appContext);
                        }
                        // 更新图标
                        updateEffectIcon(true);
                        // 保存状态
                        NotifySettings.put(appContext, UserlogoutRequest.decryptXorString(""), "");
                        dialog.dismiss();
                        dialog.dismiss();
                        // After the confirmation closes, the effects panel itself is closed
                        // through dialogBuilder.
                        dismiss();
                    }
                });
        // The negative button only closes the confirmation and changes no stored settings.
        builder.setNegativeButton(GetSplashADResponse.decryptString(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // AlertDialog.Builder.show() creates and shows the dialog in one call.
        builder.show();
    }
}
