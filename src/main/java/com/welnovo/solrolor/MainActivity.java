package com.welnovo.solrolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.com.wechat.special.lib.DialogConstants;
import com.com.wechat.special.lib.MemberDialog;
import com.com.wechat.special.lib.SpecialEffectsDialog;
import com.hello.wxspmy.R;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.lib.selectapp.SelectAppActivity;

/**
 * Main screen: start the chosen app, choose the app, the effects panel and the member dialog.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each tap starts a fresh activity with no flags, so repeated taps stack copies unless the
        // manifest sets a launch mode.
        findViewById(R.id.main_start).setOnClickListener(
                v -> startActivity(new Intent(this, DoubleOpenActivity.class)));
        findViewById(R.id.main_choose).setOnClickListener(
                v -> startActivity(new Intent(this, SelectAppActivity.class)));
        // Every tap builds and shows a new dialog, so two quick taps can open two.
        findViewById(R.id.main_effects).setOnClickListener(
                v -> new SpecialEffectsDialog(getApplicationContext(), this).show(DialogConstants.ANIM_SLIDE));
        findViewById(R.id.main_member).setOnClickListener(
                v -> new MemberDialog(this, this).show(DialogConstants.ANIM_SLIDE));
    }
}
