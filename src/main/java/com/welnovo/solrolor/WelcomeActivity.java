/*
 * Runs the launch screen. Start-up waits for the privacy agreement, may fetch an OAID as the
 * device id, then starts a DataSyncThread and either builds the guide pages or leaves for another
 * activity. Entry to MainActivity goes through tryEnter, which is reached from the sync thread's
 * finish message on syncHandler, from the delayed MSG_ENTER on delayHandler, and from onResume
 * after a return from background. The boolean fields are the state these paths share. Calls run in
 * the order onCreate, prepareLaunch, optionally onOaidResult, then startApp.
 */
package com.welnovo.solrolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.AgreementActivity;
import com.com.wechat.special.lib.DialogConstants;
import com.solrolor.lib.ad.csj.ScreenUtils;
import com.hello.wxspmy.R;
import com.welnovia.lib.utils.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.wechat.special.app.GuidePagerAdapter;
import com.solrolor.lib.DataSyncThread;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.lib.selectapp.CurrentAppStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppInitializer;
import unnamed.DelayHandler;
import unnamed.FeatureFlags;
import unnamed.NoticeCallback;
import unnamed.OaidHelper;
import unnamed.PermissionConst;
import unnamed.PrivacyDialog;
import unnamed.RxPermissions;
import unnamed.VersionCheck;

public class WelcomeActivity extends Activity implements View.OnClickListener, OaidHelper.Callback, DelayHandler.Callback {

    private static final int SPLASH_DELAY_MS = 3500;
    private static final int MSG_ENTER = 1;

    /**
     * One entry per guide page. Its length also sets the number of dots expected and the index of
     * the last page, the only page that has the enter button and agreement links.
     */
    private static final int[] GUIDE_LAYOUTS = {
            R.layout.au,
            R.layout.av,
            R.layout.aw
    };

    private boolean launchStarted = false;
    private boolean firstRun = false;
    /**
     * Set by scheduleEnter, the sync finish message or onResume. tryEnter does nothing until it is
     * true.
     */
    private boolean enterScheduled = false;
    /**
     * Becomes true only when the sync thread sends MSG_FINISHED.
     */
    private boolean handlerReady = false;
    private boolean skipUpgrade = false;
    private boolean resumedFromBackground;
    private boolean wentToBackground;
    private boolean resumeOnStop;
    /**
     * Once the sync handler sets this, the delayed MSG_ENTER no longer calls tryEnter.
     */
    private boolean readyToEnter;

    private int currentPage = 0;
    private int currentDot;
    int pageIndex = 0;
    /**
     * Minimum horizontal distance for FlingListener to count a swipe. It is set from
     * ScreenUtils.pxToDp(this, 20).
     */
    private int flingThreshold;

    private long startTime = 0;

    private Handler enterHandler = new Handler() {
        public void handleMessage(Message msg) {
            enterMain();
            super.handleMessage(msg);
        };
    };

    /**
     * Receives progress from the DataSyncThread started in startApp on the normal path. On
     * MSG_FINISHED it marks the handler ready and, unless skipUpgrade is set, also marks entry as
     * scheduled and ready, then tries to enter.
     */
    private Handler syncHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DataSyncThread.MSG_START:
                    break;
                case DataSyncThread.MSG_FINISHED:
                    handlerReady = true;
                    if (!skipUpgrade) {
                        enterScheduled = true;
                        readyToEnter = true;
                    }
                    tryEnter();
                    break;
            }
        };
    };

    RxPermissions rxPermissions;

    final Handler mainHandler = new Handler();
    private final DelayHandler delayHandler = new DelayHandler(this);

    private TextView enterButton;
    private TextView userAgreementView;
    private TextView privacyView;
    private RelativeLayout splashLayout;
    private RelativeLayout guideLayout;
    private TextView skipText;

    LinearLayout dotsContainer;
    private ImageView logoImage;

    private List<View> pages;
    private GuidePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageView[] dots;
    private FrameLayout adFrame;
    private GestureDetector gestureDetector;

    private DataSyncThread launchTask = null;

    /**
     * Out-of-range indexes are ignored, so a bad dot tag cannot move the pager.
     */
    private void setPage(int page) {
        if (page < 0 || page >= GUIDE_LAYOUTS.length) return;
        viewPager.setCurrentItem(page);
    }

    private void onPermissionResult(Boolean granted) {
        this.prepareLaunch();
    }

    /**
     * true shows the solid "click to enter" style. false shows the loading text used while the
     * sync is still running. A missing button, for example after initSinglePage, is swallowed by
     * the catch.
     */
    private void updateEnterButton(boolean showSolid) {
        try {
            if (showSolid) {
                this.enterButton.setBackgroundResource(R.mipmap.e);
                this.enterButton.setText("点击进入");
            } else {
                this.enterButton.setBackgroundResource(R.mipmap.f);
                this.enterButton.setText("加载中,请耐心等待");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Enables the new dot, disables the previous one and records the new position. A position
     * equal to currentDot returns early. The dot row is hidden on the last page, where the enter
     * button takes its place.
     */
    private void updateDots(int position) {
        if (position < 0 || position > GUIDE_LAYOUTS.length || currentDot == position) return;
        dots[position].setEnabled(true);
        dots[currentDot].setEnabled(false);
        currentDot = position;
        if (currentDot == GUIDE_LAYOUTS.length - 1)
            dotsContainer.setVisibility(View.GONE);
        else
            dotsContainer.setVisibility(View.VISIBLE);
    }

    private void openAgreement(boolean isUserAgreement) {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("isxieyi", isUserAgreement);
        startActivity(intent);
    }

    private void initPager() {
        // The detector feeds dispatchTouchEvent. It is created only here, so single-page mode has
        // no fling handling.
        gestureDetector = new GestureDetector(new FlingListener());
        flingThreshold = ScreenUtils.pxToDp(this, 20.0F);

        pages = new ArrayList<>();
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            View page = LayoutInflater.from(this).inflate(GUIDE_LAYOUTS[i], null);

            // Only the last guide page carries the enter and agreement links
            if (i == GUIDE_LAYOUTS.length - 1) {
                enterButton = page.findViewById(R.id.cz);
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);

                userAgreementView = page.findViewById(R.id.o4);
                userAgreementView.setTag("user");
                userAgreementView.setOnClickListener(this);

                privacyView = page.findViewById(R.id.or);
                privacyView.setTag("yinsi");
                privacyView.setOnClickListener(this);
            }
            pages.add(page);
        }
        viewPager = findViewById(R.id.oj);
        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        dotsContainer = findViewById(R.id.gx);
        // initDots looks up the same container, so dotsContainer must be assigned before this
        // call.
        initDots();
    }

    /**
     * Shows only the first guide layout. It sets no page listener, dots or enter button, so the
     * dot row is hidden and updateEnterButton has no target.
     */
    private void initSinglePage() {
        dotsContainer = findViewById(R.id.gx);
        dotsContainer.setVisibility(View.GONE);
        flingThreshold = ScreenUtils.pxToDp(this, 20.0F);

        pages = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            View page = LayoutInflater.from(this).inflate(GUIDE_LAYOUTS[i], null);
            pages.add(page);
        }
        viewPager = findViewById(R.id.oj);
        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        rxPermissions = new RxPermissions(this);
        // Launch continues through prepareLaunch whether or not the permission is granted.
        rxPermissions.request(PermissionConst.PHONE_STATE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void initDots() {
        LinearLayout dotsLayout = findViewById(R.id.gx);
        dots = new ImageView[GUIDE_LAYOUTS.length];
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            // Expects the container's first GUIDE_LAYOUTS.length children to be ImageViews. The
            // Integer tag lets onClick route a dot tap to that page.
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }
        currentDot = 0;
        dots[currentDot].setEnabled(true);
    }

    /**
     * All three conditions must hold. With firstRun or FeatureFlags.skipIntro it opens
     * MainActivity at once. Otherwise it swaps the guide layout for the splash layout and switches
     * the button to its ready state, so the user still taps to enter.
     */
    private void tryEnter() {
        if (enterScheduled && handlerReady && !resumedFromBackground) {
            if (firstRun || FeatureFlags.skipIntro) {
                enterMain();
            } else {
                guideLayout.setVisibility(View.GONE);
                splashLayout.setVisibility(View.VISIBLE);
                updateEnterButton(true);
            }
        }
    }

    private void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    private void enterDoubleOpen() {
        startActivity(new Intent(this, DoubleOpenActivity.class));
        this.finish();
    }

    /**
     * After SPLASH_DELAY_MS (3500 ms) delayHandler delivers MSG_ENTER to onMessage. The flag is
     * set at once, so a sync finishing first can already enter.
     */
    private void scheduleEnter() {
        delayHandler.sendEmptyMessageDelayed(MSG_ENTER, SPLASH_DELAY_MS);
        enterScheduled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When FlingListener claims the gesture, the event is turned into ACTION_CANCEL before
        // dispatch, so the ViewPager and its children drop the touch instead of acting on it.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().equals("enter")) {
            enterMain();
        } else if (v.getTag().equals("user")) {
            openAgreement(true);
        } else if (v.getTag().equals("yinsi")) {
            openAgreement(false);
        } else {
            // Reached only for dot views. Any other view with a non-Integer tag would fail this
            // cast.
            int page = (Integer) v.getTag();
            setPage(page);
            updateDots(page);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);

        adFrame = findViewById(R.id.l2);
        logoImage = findViewById(R.id.g2);
        logoImage.setVisibility(View.GONE);

        skipText = findViewById(R.id.kv);
        guideLayout = findViewById(R.id.gz);
        splashLayout = findViewById(R.id.h3);

        // Until the agreement is stored, nothing starts. Result 2 stores it, continues the launch
        // and initialises the analytics and crash SDKs. Result 1 closes the screen. Any other
        // result does nothing.
        if (!NotifySettings.isAgreed(this)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, this);
            privacyDialog.setCallback(new NoticeCallback() {
                @Override
                public void onResult(int result) {
                    if (result == 2) {
                        NotifySettings.setAgreed(WelcomeActivity.this);
                        prepareLaunch();
                        UMConfigure.init(WelcomeActivity.this.getApplication(), "", "", UMConfigure.DEVICE_TYPE_PHONE, null);
                        Bugly.init(WelcomeActivity.this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                    }
                    if (result == 1) {
                        WelcomeActivity.this.finish();
                    }
                }
            });
            privacyDialog.show(DialogConstants.ANIM_SLIDE);
        } else {
            prepareLaunch();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Marks that the screen has left the foreground. If resumeOnStop is set, the next onResume
        // retries entry.
        wentToBackground = true;
        if (resumeOnStop) {
            resumedFromBackground = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
        // Runs before super.onResume so entry is retried as soon as the user returns. It re-arms
        // enterScheduled and clears resumedFromBackground, so tryEnter's third condition can pass.
        if (wentToBackground && resumedFromBackground) {
            this.enterScheduled = true;
            resumedFromBackground = false;
            tryEnter();
        }
        super.onResume();
        MobclickAgent.onEvent(this, "open_app");
        MobclickAgent.onResume(this);
    }

    protected void onStop() {
        // Repeats onPause's bookkeeping so a stop without a matching pause still sets the flags.
        super.onStop();
        wentToBackground = true;
        if (resumeOnStop) {
            resumedFromBackground = true;
        }
    }

    // Consumes a horizontal leftward fling on the last guide page
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        private FlingListener() {
        }

        /**
         * True only on the last page, when horizontal travel exceeds vertical travel and the
         * finger moved left by at least flingThreshold. Example with a threshold of 20: start x
         * 300 and end x 250 give 50 ≥ 20, so the fling is consumed. A rightward swipe gives -50
         * and is not.
         */
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            return currentPage == GUIDE_LAYOUTS.length - 1
                    && Math.abs(motionEvent.getX() - motionEvent2.getX()) > Math.abs(motionEvent.getY() - motionEvent2.getY())
                    && ((motionEvent.getX() - motionEvent2.getX() <= (float) (-flingThreshold)
                    || motionEvent.getX() - motionEvent2.getX() >= (float) flingThreshold)
                    && motionEvent.getX() - motionEvent2.getX() >= (float) flingThreshold);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps currentPage in step with the pager so FlingListener knows when the last page is
         * shown.
         */
        public void onPageSelected(int postion) {
            updateDots(postion);
            currentPage = postion;
        }
    }

    public void prepareLaunch() {
        AppInitializer.init(this);

        // Fetch the OAID first when no device id is known yet
        if (VersionCheck.needOaid()) {
            // The async OaidHelper path runs only when DeviceInfo.imei is empty and no OAID is
            // saved. Its callback, onOaidResult, then calls startApp.
            if ((DeviceInfo.imei == null || DeviceInfo.imei.isEmpty())
                    && (NotifySettings.getString(this, "oaid", "").toString().isEmpty())) {
                new OaidHelper(this).getOaid(WelcomeActivity.this);
            } else {
                startApp();
            }
        } else {
            startApp();
        }
    }

    @Override
    public void onMessage(Message message) {
        // Fires after the 3.5 s splash delay, but only enters if the sync handler has not
        // already marked the launch ready, so a finished sync and the timer do not both run the
        // entry path.
        if (message.what == MSG_ENTER && !readyToEnter) {
            tryEnter();
        }
    }

    @Override
    public void onOaidResult(final @NonNull String oaid) {
        // An empty OAID is neither saved nor used as the device id, but startApp still runs.
        if (!oaid.isEmpty()) {
            NotifySettings.setString(this, "oaid", oaid);
            DeviceInfo.imei = oaid;
        }
        // mainHandler was created with the activity, so startApp, which builds views, runs on that
        // thread's looper whatever thread delivered the result.
        mainHandler.post(new Runnable() {
            public void run() {
                startApp();
            }
        });
    }

    @SuppressLint("NewApi")
    public void startApp() {
        DeviceInfo.initWithPhone(AppContextHolder.getInstance().getContext());
        startTime = System.currentTimeMillis();
        // Forced to false below unless the current app from CurrentAppStore equals
        // DoubleOpenActivity.expectedPackage, so this branch depends on both checks.
        firstRun = NotifySettings.isFirstRun(this);

        if (!CurrentAppStore.getCurrentApp(WelcomeActivity.this).equals(DoubleOpenActivity.expectedPackage))
            firstRun = false;

        // Normal path: the sync thread reports to syncHandler, the guide UI is built, and the
        // enter timer starts. Until the handler reports, the button shows the loading state.
        if (!firstRun) {
            launchTask = new DataSyncThread(this, syncHandler, true);
            // requestStop is called on the thread object before start.
            launchTask.requestStop();
            launchTask.start();

            if (FeatureFlags.skipIntro) {
                initSinglePage();
            } else {
                initPager();
                updateEnterButton(false);
            }
            scheduleEnter();
        } else {
            // This thread gets no handler, so no finish message reaches syncHandler on this path.
            launchTask = new DataSyncThread(this, null, true);
            launchTask.start();

            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            // When the upgrade info has type 2, the screen stays here while the upgrade check
            // runs. Otherwise it goes straight to DoubleOpenActivity.
            if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
                Beta.checkUpgrade();
                Logger.log(Logger.TAG, "upgradeInfo=" + upgradeInfo.newFeature);
            } else {
                enterDoubleOpen();
            }
        }
    }
}
