/*
 * Hosts three tabs (home, user, more), each running its own activity from an Intent, and drives
 * them from a custom bottom bar of three LinearLayouts that mirror the selected tab with icon and
 * text colour. onCreate builds the intents, registers the screen with ActivityManager, styles the
 * bar and then adds the tabs. Clicks reset the whole bar through setDefault, highlight one item,
 * switch the TabHost by tag and record the tag in whichTab. dispatchKeyEvent reads whichTab and
 * the static MoreActivity.intence to send Back either to the coupon page's web history or to an
 * exit dialog.
 */
package com.beltebex.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.SysUtil;
import com.beltebex.view.MyDiaLog;
import com.to_nearbyvi.app.ActivityManager;
import com.bravenix.R;

/**
 * 主页面
 * @选项卡
 */
public class MainActivity extends TabActivity implements View.OnClickListener{
    // 标签栏
    private TabHost tabHost;
    private Intent intentHome,intentUser,intentMore;
    public String whichTab="home";
   
    // 底部按钮
    private LinearLayout tab1_linea,tab2_linea,tab3_linea;
    private ImageView tab1_img,tab2_img,tab3_img;
    private TextView tab1_text, tab2_text, tab3_text;

    
    
    /**
     * @方法说明:程序入口
     * @方法名称:onCreate
     * @param savedInstanceState
     * @返回值:void
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the first-use flag through SharedUtil every time this screen is created.
		SharedUtil.getInstance(this).setFristUseApp(false);
		setContentView(R.layout.activity_main);
		// The intents must exist before InitialTab runs, because buildTabSpec uses them as tab
		// content.
		intentHome = new Intent(MainActivity.this, HomeAvtivity.class);
		intentUser = new Intent(MainActivity.this, UserLogInActivity.class);
		intentMore = new Intent(MainActivity.this, MoreActivity.class);
		// Registering here lets finishAllActivity in the exit dialog close this screen along with
		// the others.
		ActivityManager.getAppManager().addActivity(MainActivity.this);
		Log.i("screen","h:"+SysUtil.getScreenH(this)+"--"+"w"+SysUtil.getScreenW(this));
		initView();
		InitialTab();
	}
    
    /*
     * 初始化控件
     */
    public void initView(){
    	tab1_linea=(LinearLayout)findViewById(R.id.tab1_linea);
    	tab1_linea.setOnClickListener(this);
    	tab1_img=(ImageView)findViewById(R.id.Tab1_img);
    	tab1_text=(TextView)findViewById(R.id.Tab1_text);
    	
    	tab2_linea=(LinearLayout)findViewById(R.id.tab2_linea);
    	tab2_linea.setOnClickListener(this);
    	tab2_img=(ImageView)findViewById(R.id.Tab2_img);
    	tab2_text=(TextView)findViewById(R.id.Tab2_text);
    	
    	tab3_linea=(LinearLayout)findViewById(R.id.tab3_linea);
    	tab3_linea.setOnClickListener(this);
    	tab3_img=(ImageView)findViewById(R.id.Tab3_img);
    	tab3_text=(TextView)findViewById(R.id.Tab3_text);
    	
    	// Starts with home highlighted and the others gray, matching the home tab, which is added
    	// first and so is the one shown.
    	tab1_text.setTextColor(getResources().getColor(R.color.TOP_COLOR));
    	tab1_img.setBackgroundResource(R.drawable.home_1);
    	tab2_img.setBackgroundResource(R.drawable.user_2);
    	tab2_text.setTextColor(getResources().getColor(R.color.all_gray_txt_clor));
    	
    	tab3_img.setBackgroundResource(R.drawable.more_2);
    	tab3_text.setTextColor(getResources().getColor(R.color.all_gray_txt_clor));
    }
    
    /**
     * 初始化选项卡
     */
    private void InitialTab() {
		tabHost = getTabHost();
		// These tags must match the strings used in onClick's setCurrentTabByTag calls and in the
		// "more" check in dispatchKeyEvent.
		tabHost.addTab(buildTabSpec("home", R.string.home, R.drawable.ic_launcher, intentHome));
		tabHost.addTab(buildTabSpec("user", R.string.user, R.drawable.ic_launcher, intentUser));
		tabHost.addTab(buildTabSpec("more", R.string.more, R.drawable.ic_launcher, intentMore));
	}
    /**
     * 创建Tab页面
     * 
     * @param tag
     * @param resLabel
     * @param resIcon
     * @param content
     * @return
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        // The label and icon come from resources, and the Intent is the content that the TabHost
        // starts when the tab is shown.
        TabHost.TabSpec tb = tabHost.newTabSpec(tag);
        Drawable icon = getResources().getDrawable(resIcon);
        return tb.setIndicator(getString(resLabel), icon).setContent(content);
    }
    
    /*
     * 颜色恢复默认
     */
    public void setDefault(){
    	// Puts all three items in their unselected look (the _2 drawables and gray text), so
    	// onClick only has to highlight one.
    	tab1_img.setBackgroundResource(R.drawable.home_2);
    	tab2_img.setBackgroundResource(R.drawable.user_2);
    	tab3_img.setBackgroundResource(R.drawable.more_2);
    	tab1_text.setTextColor(getResources().getColor(R.color.all_gray_txt_clor));
    	tab2_text.setTextColor(getResources().getColor(R.color.all_gray_txt_clor));
    	tab3_text.setTextColor(getResources().getColor(R.color.all_gray_txt_clor));
    }
    
    /**
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		// Resetting first keeps exactly one item highlighted; for example, going from home to more
		// turns home to home_2 and gray, then more to more_1 and TOP_COLOR.
		setDefault();
		if(v==tab1_linea){
			whichTab="home";
			tabHost.setCurrentTabByTag("home");
			tab1_text.setTextColor(getResources().getColor(R.color.TOP_COLOR));
			tab1_img.setBackgroundResource(R.drawable.home_1);
			
		}else if(v==tab2_linea){
			whichTab="user";
			tabHost.setCurrentTabByTag("user");
			tab2_text.setTextColor(getResources().getColor(R.color.TOP_COLOR));
			tab2_img.setBackgroundResource(R.drawable.user_1);
			
		}else if(v==tab3_linea){
			whichTab="more";
			tabHost.setCurrentTabByTag("more");
			tab3_text.setTextColor(getResources().getColor(R.color.TOP_COLOR));
			tab3_img.setBackgroundResource(R.drawable.more_1);
			
		}
	}
	
	
	//返回键
	@Override
	@SuppressLint("NewApi")
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN acts, so one press opens at most one dialog instead of one for the down
		// and one for the up event.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// While the coupon tab (MoreActivity) is shown and its page has history, Back walks the
			// web history rather than asking to quit.
			if ("more".equals(whichTab) && MoreActivity.intence != null) {
				if (MoreActivity.intence.webView.canGoBack()) {
					MoreActivity.intence.webView.goBack();// 返回webView的上一页面
					// Consuming the event here keeps the dialog from opening while there is still
					// web history to walk.
					return true;
				} else {
					dialog();
				}
			} else {
				dialog();
			}
		}
		// Back stops here, down and up: it walks the web history or opens the dialog, nothing else.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}
	
	private MyDiaLog mDialog;
	/**
	 * 对话框
	 */
	private void dialog() {
		// The dialog title is the app's label read from the package manager.
		CharSequence software = getApplicationInfo().loadLabel(getPackageManager());// 获取应用程序名称;
		String app = software.toString(); // 返回string类型
		// Each Back press builds a new dialog, and mDialog points at the latest, which its
		// listener dismisses.
		mDialog = new MyDiaLog(this, app, "确认退出吗？", "确认", "取消");
		mDialog.show();
		mDialog.setClicklistener(new MyDiaLog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				// Finishes every activity registered through addActivity, this one included, which
				// ends the app's screens.
				ActivityManager.getAppManager().finishAllActivity();
				SharedUtil.getInstance(MainActivity.this).setFristUseApp(false);
				mDialog.dismiss();
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
			}
		});
	}
}
