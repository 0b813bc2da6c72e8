/*
 * Shows the coupon web page inside the "more" tab. onCreate registers the screen and publishes
 * itself in the static intence so MainActivity can steer webView on Back. onResume rebuilds the
 * URL from the stored user id each time the screen returns and reloads it through initData. The
 * WebViewClient keeps links inside the view, closes the progress dialog, shows the title back
 * arrow only away from the start page, and reports load errors in a dialog.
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

import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.MyWebChromeClient;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

/**
 * 优惠券界面
 *
 */
public class MoreActivity extends BaseActivity {
	
	private TextView tv_titleName;
	private ImageView iv_titleBack;
	/**
	 * Static handle read by MainActivity.dispatchKeyEvent so Back can steer this page's WebView;
	 * it is set in onCreate and cleared in onDestroy.
	 */
	public static MoreActivity intence;
	private MyProgress loading_dialog;//进度条
	/**
	 * Filled in onResume before initData. onPageFinished compares loaded URLs against it to decide
	 * whether to show the back arrow.
	 */
	private String MORE_URL="";
	private String URL_1;
	public WebView webView ;
	private String User_Id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
        ActivityManager.getAppManager().addActivity(MoreActivity.this);
        intence=MoreActivity.this;
		initview();
	}
	
	/**
	 * 初始化布局
	 */
	public void initview(){
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("优惠券");
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setVisibility(View.GONE);
		
		webView = new WebView(this);
		// webView is the layout's homewebView1 after this, which is the view MainActivity reaches
		// through intence.
		webView=(WebView) findViewById(R.id.homewebView1);
	}
	
	/*
	 * 初始化数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		User_Id=SharedUtil.getInstance(this).getUserId();
		// A fresh progress dialog is made on each resume, before initData shows it.
		loading_dialog=new MyProgress(this,R.style.dialog);
		// With no user id the bare API URL is used; with id "42" the URL becomes YOUHUI_JUAN_API +
		// "&user_id=42".
		if(StringUtils.isEmpty(User_Id)){
			MORE_URL = URLS.YOUHUI_JUAN_API;
		}else{
			MORE_URL=URLS.YOUHUI_JUAN_API+"&user_id="+User_Id;
		}
		initData();
	}
	
	/**
	 * 加载网页
	 */
	private void initData(){
		// Without a network nothing is loaded and no progress is shown, but the back arrow
		// listener below is still set.
		if(HttpUtil.networkIsConn(MoreActivity.this)){	
			 WebSettings settings = webView.getSettings();   
			 settings.setJavaScriptEnabled(true);  
			 WebSettings webSettings = webView.getSettings();  
		     webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置是否允许JavaScript弹出window
		     webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);                    //滚动条
		     // One dialog is made per load and reused by every error that this client reports.
		     final AlertDialog alertDialog = new AlertDialog.Builder(MoreActivity.this).create();
		     
		    loading_dialog.show(); 			//打开进度条
		     
		     webView.setWebChromeClient(new MyWebChromeClient());
		     webView.setWebViewClient(new WebViewClient() { 
		    
		            @Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
		            
				@Override
				public void onPageFinished(WebView view, String url) {
					if (loading_dialog.isShowing() && loading_dialog != null) {
						loading_dialog.dismiss();
					}
					
					// This is an exact string match, so any page whose URL differs from MORE_URL,
					// a redirect included, shows the arrow.
					if(MORE_URL.equals(url)){
						iv_titleBack.setVisibility(View.GONE);
					}else if(!MORE_URL.equals(url)){
						iv_titleBack.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					alertDialog.setTitle("Error");
					alertDialog.setMessage(description);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;			
						}
					});
					alertDialog.show();
				}
			});
		     webView.loadUrl(MORE_URL);
		     Log.e("MORE_URL", MORE_URL);
		}
		//返回
		iv_titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Steps back one entry in the WebView's history, the same move MainActivity
					// makes on Back.
					webView.goBack();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance's handle from being cleared when an older instance is
		// destroyed.
		if (intence == this) {
			intence = null;
		}
	}
	
}
