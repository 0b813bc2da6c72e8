/*
 * Shows the page named by the "url" intent extra in a WebView and registers itself with the app's
 * ActivityManager. Tapping the title-bar back icon finishes the activity.
 */
package com.beltebex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

/**
 * 广告页：在 WebView 里打开 "url" 所给的网页，标题栏带返回。
 */
public class AdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_titleBack;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		ActivityManager.getAppManager().addActivity(this);
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		// The caller must put the page address in the "url" extra before starting this activity.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v == iv_titleBack) {
			finish();
		}
	}
}
