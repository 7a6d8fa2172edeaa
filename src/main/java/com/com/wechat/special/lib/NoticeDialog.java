/*
 * Displays a notice with an HTML body in an AnimDialog, styled the same as the membership dialog.
 * show inflates the layout and wires a click listener that saves this notice's id through
 * DataCache. It then sets the content height from the screen width, shows the dialog, and only
 * afterwards renders the HTML into the text view. The one-argument constructor leaves noticeHtml
 * null and noticeId at 0. close depends on show having run first.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.solrolor.lib.DataCache;

import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.StringDecryptor;
import unnamed.TextLookup;

public class NoticeDialog {

    private int backgroundColor;
    private View.OnClickListener noticeClickListener;
    private Context context;
    private Context appContext;
    private View dialogView;
    private double cornerRadius;
    private double elevation;
    private boolean hasShadow;
    private int horizontalPadding;
    private float heightRatio;
    private DisplayMetrics displayMetrics;
    private AnimDialog dialog;
    private LinearLayout layout;
    private boolean cancelable;
    private boolean outsideCancelable;
    private String noticeHtml;
    private int noticeId;

    public NoticeDialog(Context context) {
        this.cancelable = false;
        this.outsideCancelable = true;
        this.noticeClickListener = null;
        this.backgroundColor = Color.parseColor(StringDecryptor.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.hasShadow = true;
        this.horizontalPadding = 44;
        this.heightRatio = 0.75F;
        this.displayMetrics = new DisplayMetrics();
        this.context = context;
        this.appContext = context;
    }

    /**
     * context inflates the layout and reads the display metrics. appContext hosts the AnimDialog.
     * html is the notice body, and id is stored when the listener fires.
     */
    public NoticeDialog(Context context, Context appContext, String html, int id) {
        this.cancelable = false;
        this.outsideCancelable = true;
        this.noticeClickListener = null;
        this.backgroundColor = Color.parseColor(TextLookup.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.hasShadow = true;
        this.horizontalPadding = 44;
        this.heightRatio = 0.75F;
        this.displayMetrics = new DisplayMetrics();
        this.context = context;
        this.appContext = appContext;
        this.noticeHtml = html;
        this.noticeId = id;
    }

    private void adjustLayoutHeight() {
        ((WindowManager) this.context.getSystemService(TextLookup.decode(""))).getDefaultDisplay().getMetrics(this.displayMetrics);
        // Available width divided by 0.75. For example, if the width is 1080 px and dpToPx(88) is
        // 264, the height is (1080 - 264) / 0.75 = 1088 px.
        int i = (int) ((this.displayMetrics.widthPixels - ScreenUtils.dpToPx(this.context, this.horizontalPadding * 2)) / this.heightRatio);
        this.layout.getLayoutParams().height = i;
    }

    public void close() {
        this.dialog.dismiss(DialogConstants.DEFAULT_TYPE);
    }

    public void show(int position) {
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.notice_dialog_layout, null);
        this.layout = (LinearLayout) this.dialogView.findViewById(R.id.notice_layout);
        // A new listener is built on each show and handed to AnimDialog, which decides when it
        // runs. It records noticeId as the last notice id, using the context from AppContextHolder
        // rather than this.context.
        this.noticeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataCache.setLastNoticeId(AppContextHolder.getInstance().getContext(), NoticeDialog.this.noticeId);
            }
        };
        // The fields map to setters as follows: cancelable goes to setHideBackground,
        // outsideCancelable to setCancelable, and hasShadow to setShowClose.
        this.dialog = AnimDialog.create(this.appContext).setHideBackground(this.cancelable).setCancelable(this.outsideCancelable).setBackgroundColor(this.backgroundColor).setClickListener(this.noticeClickListener).setShowClose(this.hasShadow).setContent(this.dialogView);
        adjustLayoutHeight();
        // The notice text is filled in after show, through the same dialogView object that was
        // passed to setContent.
        this.dialog.show(position, this.cornerRadius, this.elevation);
        ((TextView) this.dialogView.findViewById(R.id.tvNoticeText)).setText(Html.fromHtml(this.noticeHtml));
    }
}
