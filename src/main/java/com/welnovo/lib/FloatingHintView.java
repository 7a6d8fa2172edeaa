package com.welnovo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.wechat.special.lib.AboutDialog;
import com.solrolor.lib.bean.ChannelInfoResponse;

import unnamed.AppContextHolder;
import unnamed.DialogText;

public class FloatingHintView {
    private Activity activity;
    private boolean attached;
    private RelativeLayout.LayoutParams containerParams;
    private float density;
    private RelativeLayout rootLayout;
    private SetupViewRelativeLayout setupView;

    public FloatingHintView() {
        this.attached = false;
    }

    private void buildHint() {
        this.setupView = new SetupViewRelativeLayout(this.activity, this.rootLayout);
        LinearLayout hintContainer = new LinearLayout(this.activity);
        hintContainer.setOrientation(1);
        float[] outerCorners = new float[]{4.0f, 0.0f, 0.0f, 4.0f};
        DensityGradientDrawable drawable = new DensityGradientDrawable(this.activity);
        drawable.setColor(-16776961);
        drawable.setCornerRadii(outerCorners);
        hintContainer.setBackgroundDrawable(drawable);
        hintContainer.getBackground().setAlpha(153);
        int padding = (int) (4.0f * this.density);
        hintContainer.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams packContainerParams = new RelativeLayout.LayoutParams(-2, -2);
        packContainerParams.addRule(11);
        packContainerParams.addRule(15);
        this.rootLayout.addView(hintContainer, packContainerParams);
        TextView hintTextView = new TextView(this.activity);
        hintTextView.setText(ChannelInfoResponse.decryptString(""));
        hintTextView.setTextColor(-65536);
        hintTextView.setSingleLine();
        hintTextView.setTextSize(18.0f);
        hintTextView.setPadding(padding, padding, padding, padding);
        hintContainer.addView(hintTextView);
        this.containerParams = new RelativeLayout.LayoutParams(-1, -1);
        hintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the overlay while the floating system dialog is shown
                FloatingHintView.this.rootLayout.setVisibility(8);
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContextHolder.getInstance().getContext());
                builder.setTitle(AboutDialog.unscramble(""));
                builder.setMessage(DialogText.decode(""));
                builder.setPositiveButton(AboutDialog.unscramble(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FloatingHintView.this.rootLayout.setVisibility(0);
                    }
                });
                builder.setNegativeButton(DialogText.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FloatingHintView.this.rootLayout.setVisibility(0);
                    }
                });
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(51);
                params.type = 2002;
                params.x = 100;
                params.y = 100;
                params.width = 300;
                params.height = 300;
                params.alpha = 0.7f;
                window.setAttributes(params);
                dialog.show();
            }
        });
    }

    public void attach(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        this.attached = true;
        this.rootLayout = new RelativeLayout(this.activity);
        activity.addContentView(this.rootLayout, new FrameLayout.LayoutParams(-1, -1));
        buildHint();
    }

    public View createView(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        this.attached = true;
        this.rootLayout = new RelativeLayout(this.activity);
        new FrameLayout.LayoutParams(-1, -1);
        buildHint();
        return this.rootLayout;
    }
}
