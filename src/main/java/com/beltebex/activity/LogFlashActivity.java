/*
 * Splash screen: it starts JPush, then a worker thread waits 2000 ms and opens ActivityWelCome the
 * first time the app is used, or MainActivity otherwise, then closes itself. onResume and onPause
 * are forwarded to JPush while the screen is visible.
 */
package com.beltebex.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.SharedUtil;
import com.to_nearbyvi.app.ActivityManager;
import com.bravenix.R;

/**
 * 开机广告界面布局
 * 
 */
public class LogFlashActivity extends Activity implements Runnable {
	/**
	 * Milliseconds the worker thread sleeps before choosing the next screen.
	 */
	private static final int mSleepTime = 2000;// 广告界面停靠的时间
	private boolean isFirstUse;// 是否是第一次使用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_xml);
		ActivityManager.getAppManager().addActivity(this);
		init();
		new Thread(this).start();
	}
     
	private void init(){
		JPushInterface.init(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	// 延时两秒跳转界面
	@Override
	public void run() {
		try {
			// Sleeps on the worker thread started in onCreate, so the UI stays responsive during
			// the wait.
			Thread.sleep(mSleepTime);
			// Closed meanwhile (Back, or a rotation that made a new splash): open no next screen.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			// 获取是否第一次启动APP
			isFirstUse = SharedUtil.getInstance(LogFlashActivity.this).isFristUseApp();
			if (isFirstUse) {
				ActivityUtil.jump(LogFlashActivity.this, ActivityWelCome.class, 0, null);
				finish();
			} else {
				ActivityUtil.jump(LogFlashActivity.this, MainActivity.class, 0, null);
				finish();
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
