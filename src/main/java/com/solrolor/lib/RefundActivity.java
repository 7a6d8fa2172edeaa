/*
 * Shows a refund notice page: onCreate fills the text view from StringHelper and makes the back
 * image close the activity.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.wxspmy.R;
import unnamed.StringHelper;

/**
 * Class: RefundActivity
 * Module: com.solrolor.lib
 * 作用: 退款说明页. TextView 展示退款说明, 返回按钮关闭页面.
 */
public class RefundActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		TextView title = (TextView) findViewById(R.id.refundtext);
		title.setText(StringHelper.text(""));
		ImageView back = (ImageView) findViewById(R.id.payback2);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this page, so the previous activity on the back stack shows again.
				finish();
			}
		});
	}
}
