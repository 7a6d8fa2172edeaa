/*
 * Builds a membership prompt. show inflates a layout, loads two asset images into it, wraps it in
 * an AnimDialog with fixed styling, sets the content height from the screen width, and displays
 * it. Tapping the VIP button dismisses this dialog and opens a VipPayDialog with the value -13.
 * close depends on show having run, because the dialog field is assigned only there. Each show
 * call inflates new views and replaces the previous dialog reference.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.ReportThread;

import com.hello.wxspmy.R;
import unnamed.ColorDecoder;

public class MemberDialog {

    private int backgroundColor;
    private View.OnClickListener clickListener;
    private Context context;
    private Context appContext;
    private View dialogView;
    private double cornerRadius;
    private double elevation;
    private boolean hasShadow;
    private int horizontalPadding;
    /**
     * Used as a divisor, not a multiplier: the content height is the available width divided by
     * 0.75, so it comes out taller than the width.
     */
    private float heightRatio;
    private DisplayMetrics displayMetrics;
    private AnimDialog dialog;
    private LinearLayout layout;
    private boolean cancelable;
    private boolean outsideCancelable;
    private ImageView memberLogo;
    private ImageView vipButton;

    /**
     * context is used to inflate views and load assets. appContext hosts the AnimDialog and the
     * VipPayDialog that follows it.
     */
    public MemberDialog(Context context, Context appContext) {
        this.cancelable = false;
        this.outsideCancelable = true;
        this.clickListener = null;
        this.backgroundColor = Color.parseColor(ReportThread.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.hasShadow = true;
        this.horizontalPadding = 44;
        this.heightRatio = 0.75F;
        this.displayMetrics = new DisplayMetrics();
        this.context = context;
        this.appContext = appContext;
    }

    /**
     * Same defaults, with one context serving both roles. The background color string comes from a
     * different decoder.
     */
    public MemberDialog(Context context) {
        this.cancelable = false;
        this.outsideCancelable = true;
        this.clickListener = null;
        this.backgroundColor = Color.parseColor(ColorDecoder.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.hasShadow = true;
        this.horizontalPadding = 44;
        this.heightRatio = 0.75F;
        this.displayMetrics = new DisplayMetrics();
        this.context = context;
        this.appContext = context;
    }

    // XORs the characters from the end, alternating between two fixed keys.
    public static String decodeText(Object obj) {String str = (String) obj;
        int len = str.length();
        char[] chars = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char c = str.charAt(i);
            chars[i] = (char) (c ^ 103);
            i -= 1;
            if (i >= 0) {
                c = str.charAt(i);
                chars[i] = (char) (c ^ 27);
                i -= 1;
            } else {
                break;
            }
        }
        return new String(chars);
    }

    private void applyImages() {
        // The views must already be assigned, so this runs only from show after the findViewById
        // calls.
        this.memberLogo.setImageDrawable(FileUtils.loadAssetDrawable(this.context, ReportThread.decode("")));
        this.vipButton.setImageDrawable(FileUtils.loadAssetDrawable(this.context, ColorDecoder.decode("")));
    }

    private void adjustLayoutHeight() {
        ((WindowManager) this.context.getSystemService(ReportThread.decode(""))).getDefaultDisplay().getMetrics(this.displayMetrics);
        // 44 dp of padding on each side is removed from the screen width. If the width is 1080 px
        // and dpToPx(88) returns 264, the height is (1080 - 264) / 0.75 = 1088 px.
        int i = (int) ((this.displayMetrics.widthPixels - ScreenUtils.dpToPx(this.context, this.horizontalPadding * 2)) / this.heightRatio);
        this.layout.getLayoutParams().height = i;
    }

    public void close() {
        this.dialog.dismiss(DialogConstants.DEFAULT_TYPE);
    }

    public void show(int position) {
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.member_dialog_layout, null);
        this.layout = (LinearLayout) this.dialogView.findViewById(R.id.member_layout);
        this.memberLogo = (ImageView) this.dialogView.findViewById(R.id.memberLogo);
        this.vipButton = (ImageView) this.dialogView.findViewById(R.id.btnEnterVip);
        applyImages();
        // The fields map to setters as follows: cancelable goes to setHideBackground,
        // outsideCancelable to setCancelable, and hasShadow to setShowClose.
        this.dialog = AnimDialog.create(this.appContext).setHideBackground(this.cancelable).setCancelable(this.outsideCancelable).setBackgroundColor(this.backgroundColor).setClickListener(this.clickListener).setShowClose(this.hasShadow).setContent(this.dialogView);
        // The height is set after setContent and before dialog.show, so the layout is already
        // sized when it appears.
        adjustLayoutHeight();
        this.dialog.show(position, this.cornerRadius, this.elevation);
        // The listener is attached after show. It closes this dialog before opening the pay dialog
        // on appContext.
        this.vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberDialog.this.dialog.dismiss(DialogConstants.DEFAULT_TYPE);
                new VipPayDialog(MemberDialog.this.appContext).showDialog(-13);
            }
        });
    }
}
