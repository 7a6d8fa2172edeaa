package com.welnovo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
        hintContainer.setOrientation(LinearLayout.VERTICAL);
        float[] outerCorners = new float[]{4.0f, 0.0f, 0.0f, 4.0f};
        DensityGradientDrawable drawable = new DensityGradientDrawable(this.activity);
        drawable.setColor(Color.BLUE);
        drawable.setCornerRadii(outerCorners);
        hintContainer.setBackgroundDrawable(drawable);
        hintContainer.getBackground().setAlpha(153);
        int padding = (int) (4.0f * this.density);
        hintContainer.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams hintContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.rootLayout.addView(hintContainer, hintContainerParams);
        TextView hintTextView = new TextView(this.activity);
        hintTextView.setText(ChannelInfoResponse.decryptString(""));
        hintTextView.setTextColor(Color.RED);
        hintTextView.setSingleLine();
        hintTextView.setTextSize(18.0f);
        hintTextView.setPadding(padding, padding, padding, padding);
        hintContainer.addView(hintTextView);
        this.containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        hintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the overlay while the floating system dialog is shown
                FloatingHintView.this.rootLayout.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContextHolder.getInstance().getContext());
                builder.setTitle(AboutDialog.unscramble(""));
                builder.setMessage(DialogText.decode(""));
                builder.setPositiveButton(AboutDialog.unscramble(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FloatingHintView.this.rootLayout.setVisibility(View.VISIBLE);
                    }
                });
                builder.setNegativeButton(DialogText.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FloatingHintView.this.rootLayout.setVisibility(View.VISIBLE);
                    }
                });
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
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
        activity.addContentView(this.rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        buildHint();
    }

    public View createView(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        this.attached = true;
        this.rootLayout = new RelativeLayout(this.activity);
        buildHint();
        return this.rootLayout;
    }
}
