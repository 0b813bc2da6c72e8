/*
 * Shows one coupon's details as a web page. The URL is built from the coupon_id extra and the
 * stored user id, and it loads in a JavaScript-enabled WebView. A loading dialog covers the page
 * until it finishes, and load errors appear in an alert.
 */
package com.beltebex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Untils.MyWebChromeClient;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

public class YouhuiDetailActivity extends BaseActivity {
	private WebView webView;
	private String MORE_URL = "";
	private TextView tv_titleName;
	private ImageView iv_titleBack;
	private MyProgress loading_dialog;
	private String User_Id = "";
	private String coupon_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		ActivityManager.getAppManager().addActivity(this);
		// Expects the starting intent to carry extras that include coupon_id.
		coupon_id = getIntent().getExtras().getString("coupon_id");
		User_Id = SharedUtil.getInstance(this).getUserId();
		Log.e("coupon_idcoupon_idcoupon_id---->","coupon_idcoupon_idcoupon_id---->"+ coupon_id);
		// Both ids are appended as query parameters to YOUHUI_DETAIL_API.
		MORE_URL = URLS.YOUHUI_DETAIL_API + "&coupon_id=" + coupon_id
				+ "&user_id=" + User_Id;
		loading_dialog = new MyProgress(this, R.style.dialog);
		initview();
	}

	private void initview() {
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("优惠券详情");
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		webView = new WebView(this);
		webView = (WebView) findViewById(R.id.homewebView1);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Shown before loading starts and dismissed in onPageFinished.
		loading_dialog.show();
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load inside this WebView instead of opening another app, so they build up
				// history for the back button.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (loading_dialog.isShowing() && loading_dialog != null) {
					loading_dialog.dismiss();
				}
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		});
		webView.loadUrl(MORE_URL);
		Log.e("url", MORE_URL);
		iv_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back steps through the page history first and closes the screen only when no
				// earlier page is left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
	}

}
