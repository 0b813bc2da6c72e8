/*
 * Shows a personal-centre screen that switches between a logged-out view with a phone-and-password
 * login form and a logged-in view with a masked phone number, nickname, avatar and menu. Session
 * state lives in the fields user_id, userid, user_nick, user_photo and user_password; onCreate
 * seeds them from SharedUtil and centerLogin writes them back there. Network work runs in
 * AsyncTasks and one Volley request, and results reach the UI only through handler messages: 1 for
 * a form login, 2 for the login after registration, 4 for the recommended-app list, 5 for a
 * cropped avatar and 6 for an avatar upload. An avatar change goes camera or gallery, then crop,
 * then a hex-encoded upload.
 */
package com.beltebex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beltebex.Adapter.CenterGridViewAdapter;
import com.beltebex.Adapter.CenterListViewAdapter;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.DownLoadApkAsyn;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.Untils.UpLoadUtil;
import com.beltebex.bean.Center;
import com.beltebex.bean.DiaLogBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.UserBean;
import com.beltebex.bean.Userdata;
import com.beltebex.view.MyGridView;
import com.beltebex.view.MyListDiaLog;
import com.beltebex.view.MyListView;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 用户登录 Imageloader 本地缓存用户头像
 *
 *
 *****/
public class UserLogInActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Saved session store; the logout branch of onClick removes its keys "userId", "userName",
	 * "userPhoto", "password" and "userid" by name, so these must match whatever SharedUtil
	 * writes.
	 */
	private SharedUtil shared;

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. The registration
	 * screen is also started with request code 1, the same value as CAMERA_IMAGE.
	 */
	private static final int CAMERA_IMAGE = 1;

	private static final int CROP_IMAGE = 3;

	private static final int LOCATION_IMAGE = 2;

	/**
	 * Target file for a camera capture. It is kept in a field because when EXTRA_OUTPUT is set the
	 * camera's result Intent need not carry the image, so onActivityResult reads this file
	 * instead.
	 */
	private File cameraFile;

	private Bitmap bt = null;

	// 用户登录成功后返回的数据
	private OutBean beanData;
	// 上传头像字符串
	private String changeStr;
	// 用户名
	private String user_id = "";
	// 昵称
	private String user_nick = "";

	// 头像
	private String user_photo = "";

	// 密码
	private String user_password = "";

	/**
	 * Server-side user id, distinct from user_id, which holds the login name (the phone number)
	 * despite its name.
	 */
	private String userid = "";

	// 数组
	public String[] title_array = null;

	public TypedArray img_array = null;

	private Intent data;

	private int requestCode;

	private int resultCode;

	private Bundle bundle = null;

	private Intent intent = null;

	private CenterListViewAdapter adapter;

	private MyListView center_list;

	private ScrollView user_center_layout;

	private ViewGroup user_login_layout;

	private LinearLayout no_login_linea;

	private LinearLayout login_linea;

	private LinearLayout nick_linea;

	/**
	 * Menu rows rebuilt by centerLogin and centerNoLogin; a row's index is the position
	 * onItemClick switches on.
	 */
	private List<Center> list_center;

	/**
	 * Recommended apps, appended to by handler case 4 and indexed by grid position in onItemClick.
	 */
	private List<Center> list_grid;

	private CenterGridViewAdapter tuijianAdapter;
	// 登录
	private Button user_login_btn;
	// 注册
	private Button user_zhuce_btn;

	private EditText usercenter_edt_username;

	private EditText usercenter_edt_paw;

	private TextView user_nicks;

	private TextView user_name;

	// 退出登录
	private TextView user_exit_btn;

	// 点击登录
	private TextView click_login_btn;
	// 忘记密码
    private TextView forget_password_txt;
	// 标题
	private TextView tv_titleName;

	private ImageView iv_titleBack;

	// 用户头像
	private ImageView user_head;
	// 推荐
	private MyGridView tuijian_gridview;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static UserLogInActivity intence;
	/**
	 * Credentials handed back by the registration screen in onActivityResult and sent by
	 * AcUserLoginTask.
	 */
	private String use_name;
	private String use_pwd;
	private MyProgress loading_dialog;

	private UserBean userBean;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_layout);
		ActivityManager.getAppManager().addActivity(this);
		intence = this;
		shared = SharedUtil.getInstance(this);

		// 获取登录状态
		user_id = shared.getUserId();
		// These session fields must be set before initView, because centerLogin both shows them
		// and writes them back into shared.
		user_nick = shared.getUserName();
		user_photo = shared.getUserPhoto();

		user_password = shared.getPassword();

		userid = shared.getUser_id();

		loading_dialog = new MyProgress(this, R.style.dialog);

		// 获取Imageloader的实例
		imageLoader = ImageLoader.getInstance();

		// Empty or failing avatar URLs fall back to the default drawable;
		// RoundedBitmapDisplayer(180) rounds corners with a 180 px radius, which makes avatars up
		// to 360 px across circular.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_for_people)
				.cacheOnDisk(true).resetViewBeforeLoading(false)
				.showImageOnFail(R.drawable.user_for_people)
				.displayer(new RoundedBitmapDisplayer(180)).build();

		bundle = new Bundle();

		list_center = new ArrayList<Center>();

		list_grid = new ArrayList<Center>();

		// initView must come last: it may call centerLogin and DownLoadApp, which need shared,
		// options, list_center, list_grid and loading_dialog already created.
		initView();
	}

	private void initView() {
		user_center_layout = (ScrollView) findViewById(R.id.user_center_layout);
		user_login_layout = (ViewGroup) findViewById(R.id.user_login_layout);

		no_login_linea = (LinearLayout) findViewById(R.id.no_login_linea);
		login_linea = (LinearLayout) findViewById(R.id.login_linea);

		user_zhuce_btn = (Button) findViewById(R.id.user_zhuce_btn);
		user_zhuce_btn.setOnClickListener(this);

		user_login_btn = (Button) findViewById(R.id.user_login_btn);
		user_login_btn.setOnClickListener(this);

		usercenter_edt_username = (EditText) findViewById(R.id.usercenter_edt_username);

		usercenter_edt_paw = (EditText) findViewById(R.id.usercenter_edt_paw);

		nick_linea = (LinearLayout) findViewById(R.id.nick_linea);
		nick_linea.setOnClickListener(this);

		user_nicks = (TextView) findViewById(R.id.user_nick);

        user_head = (ImageView) findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
		click_login_btn = (TextView) findViewById(R.id.click_login_btn);
		click_login_btn.setOnClickListener(this);

		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setVisibility(View.GONE);
		iv_titleBack.setOnClickListener(this);

		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("个人中心");

		center_list = (MyListView) findViewById(R.id.center_list);
		center_list.setOnItemClickListener(this);

		tuijian_gridview = (MyGridView) findViewById(R.id.tuijian_gridview);
		tuijian_gridview.setOnItemClickListener(this);

		user_name = (TextView) findViewById(R.id.user_name);
		user_exit_btn = (TextView) findViewById(R.id.user_exit_btn);
        user_exit_btn.setOnClickListener(this);
		forget_password_txt=(TextView) findViewById(R.id.forget_password_txt);
        forget_password_txt.setOnClickListener(this);
		// The logged-in layout is chosen only by whether the saved login name is non-empty.
		if (!StringUtils.isEmpty(user_id)) {
			centerLogin();
		} else {
			centerNoLogin();
		}

		// 获取推荐APP
		DownLoadApp();
	}

	/*****
	 * 个人中心
	 *****/
	public void initCenterLayout() {
		// Exactly one of the two top-level containers is visible; initLoginLayout does the reverse
		// swap.
		user_center_layout.setVisibility(View.VISIBLE);
		user_login_layout.setVisibility(View.GONE);

		tv_titleName.setText("个人中心");
		iv_titleBack.setVisibility(View.GONE);
	}

	/*****
	 * 已登录的个人中心
	 *****/
	public void centerLogin() {
		initCenterLayout();
        no_login_linea.setVisibility(View.GONE);
		login_linea.setVisibility(View.VISIBLE);
		user_exit_btn.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(user_photo)) {
			imageLoader.displayImage(user_photo, user_head, options);
            shared.setUserPhoto(user_photo);
		} else {
			user_head.setImageResource(R.drawable.user_for_people);
		}
		if (!StringUtils.isEmpty(user_id)) {
			// Masks the middle of the login name and needs at least 11 characters, otherwise
			// subSequence throws. For example "13812345678" becomes "138****5678". The form login
			// only proceeds for names passing StringUtils.isPhone.
			user_name.setText(user_id.subSequence(0, 3) + "****"
					+ user_id.subSequence(7, 11));
            shared.setUserId(user_id);
		}

		if (!StringUtils.isEmpty(userid)) {
            shared.setUser_id(userid);
		}

		if (!StringUtils.isEmpty(user_nick)) {
            shared.setUserName(user_nick);
			user_nicks.setVisibility(View.VISIBLE);
			user_nicks.setText(user_nick);
		} else {
			user_nicks.setVisibility(View.GONE);
		}
		// The password is saved even when empty, unlike the other fields above, which are written
		// only when non-empty.
		shared.setPassword(user_password);
        // Logged-in menu; positions 0 to 3 of these rows map to screens in onItemClick.
        title_array = getResources().getStringArray(R.array.member_date);
        img_array = getResources().obtainTypedArray(R.array.member_img);
		list_center.clear();
		for (int i = 0; i < title_array.length; i++) {
			String title = title_array[i];
			// img_array needs at least as many entries as title_array, since it is indexed by the
			// same i.
			Drawable drawable = img_array.getDrawable(i);
			list_center.add(new Center(drawable, title, i + ""));
		}
		// A new adapter on each call replaces whatever the list showed before.
		adapter = new CenterListViewAdapter(this, list_center);
		center_list.setAdapter(adapter);
	}

	/*****
	 * 未登录
	 *****/
	public void centerNoLogin() {
		initCenterLayout();
        no_login_linea.setVisibility(View.VISIBLE);
		login_linea.setVisibility(View.GONE);
		user_exit_btn.setVisibility(View.GONE);
		// Prefills the last login name. The logout branch removes it from shared but not from this
		// field, so it still appears here after logging out.
		if (!StringUtils.isEmpty(user_id)) {
			usercenter_edt_username.setText(user_id);
		}
		usercenter_edt_paw.setText("");

        // Logged-out menu; onItemClick handles positions 0 to 2 for it.
        title_array = getResources().getStringArray(R.array.member_date_no);
        img_array = getResources().obtainTypedArray(R.array.member_img_no);
		list_center.clear();
		for (int i = 0; i < title_array.length; i++) {
			String title = title_array[i];
			Drawable drawable = img_array.getDrawable(i);
			list_center.add(new Center(drawable, title, i + ""));
		}
		adapter = new CenterListViewAdapter(this, list_center);
		center_list.setAdapter(adapter);
	}

	/*****
	 * 登录
	 *****/

	public void initLoginLayout() {
		user_center_layout.setVisibility(View.GONE);
		user_login_layout.setVisibility(View.VISIBLE);

		tv_titleName.setText("用户登录");
		iv_titleBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titleBack:
			// Going back from the login form returns to the logged-out centre, which also clears
			// the password box.
			centerNoLogin();
			break;
		case R.id.user_exit_btn:
			// Logout removes all five saved session keys and then rebuilds the logged-out layout.
			shared.removeShared("userId");
			shared.removeShared("userName");
			shared.removeShared("userPhoto");
			shared.removeShared("password");
			shared.removeShared("userid");
			user_photo = "";
			use_name = "";
			centerNoLogin();
			break;
		case R.id.user_head:

			// The ids "1", "2" and "3" are what myDiaLog dispatches on: camera, gallery and
			// cancel.
			List<DiaLogBean> list_dialog = new ArrayList<DiaLogBean>();
			list_dialog.add(new DiaLogBean("拍照", "1", false));
			list_dialog.add(new DiaLogBean("相册", "2", false));
			list_dialog.add(new DiaLogBean("取消", "3", false));
			myDiaLog(list_dialog);

			break;
		case R.id.nick_linea:
			ActivityUtil.jump(UserLogInActivity.this, ActivityPassword.class,
					0, null);
			break;
		case R.id.click_login_btn:
			initLoginLayout();
			break;
		case R.id.user_zhuce_btn:
			intent = new Intent(UserLogInActivity.this, UserzhuceActivity.class);
			// The result comes back to onActivityResult with request code 1. A result code of 3
			// there carries the new credentials and starts AcUserLoginTask.
			startActivityForResult(intent, 1);
			break;
		case R.id.user_login_btn:
			String login_user_name = usercenter_edt_username.getText()
					.toString();
			String login_paw = usercenter_edt_paw.getText().toString();
			// Validation order is phone format first, then a non-empty password. Only when both
			// pass does UserLoginTask run, and it reads the same two fields again itself.
			if (!StringUtils.isPhone(login_user_name)) {
				ShowToatS(UserLogInActivity.this, "请输入合法的手机号");
			} else if (StringUtils.isEmpty(login_paw)) {
				ShowToatS(UserLogInActivity.this, "请输入密码");
			} else {
				new UserLoginTask().execute(URLS.USER_LOGIN_API);
			}
			break;
        case R.id.forget_password_txt:
            ActivityUtil.jump(UserLogInActivity.this,ForgetPawActivity.class,0,null);
            break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> v, View view, int position,
			long rowId) {
		// Re-read from shared so that a logout since the menu was built is seen here.
		user_id = shared.getUserId();
		if (v == center_list) {
			if (StringUtils.isEmpty(user_id)) {
				// Logged-out menu: the first two rows need a login and only show a toast.
				switch (position) {
				case 0:
					ShowToatS(UserLogInActivity.this, "您还未登录");
					break;
				case 1:
					ShowToatS(UserLogInActivity.this, "您还未登录");
					break;
				case 2:
					ActivityUtil.jump(UserLogInActivity.this,
							ActivityHeZuo.class, 0, null);
					break;
				}
			} else {
				switch (position) {
				case 0:
					ActivityUtil.jump(UserLogInActivity.this,
							MyStroeMain.class, 0, null);
					break;
				case 1:
					ActivityUtil.jump(UserLogInActivity.this,
							MyorderActivity.class, 0, null);
					break;
				case 2:
					ActivityUtil.jump(UserLogInActivity.this,
							YouhuiActivity.class, 0, null);
					break;
				case 3:
					ActivityUtil.jump(UserLogInActivity.this,
							ActivityHeZuo.class, 0, null);
					break;
				}
			}
		} else if (v == tuijian_gridview) {
			// Both values come from the Center built in handler case 4. The title is used by
			// SysUtil to look for an installed app: if one is found it is launched, otherwise
			// DownLoadApkAsyn is created with id and title.
			String id = list_grid.get(position).getId();
			String title = list_grid.get(position).getTitle();
			boolean isHas = SysUtil.isHas(this, title);
			if (isHas) {
				String appName = SysUtil.getApplication(UserLogInActivity.this,
						title);
				try {
					// Any exception while building or starting the launch Intent is turned into
					// the not-installed toast.
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(appName);
					startActivity(intent);
				} catch (Exception e) {
                    ShowToatS(UserLogInActivity.this,"没有安装");
				}

			} else {
                new DownLoadApkAsyn(UserLogInActivity.this, id, title);
			}

		}

	}

	/**
	 * Logs in with the credentials returned by registration. Unlike UserLoginTask it parses
	 * nothing in the background and hands the raw response string to handler case 2.
	 */
	private class AcUserLoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("username", use_name);
			// The password is sent as an uppercase 32-character MD5 hex string under the key
			// "pasword", the same encoding UserLoginTask uses.
			String md5pasword = MD5.getMD5For32(use_pwd);
			map.put("pasword", md5pasword.toUpperCase());
			return HttpUtil.httpPost(UserLogInActivity.this, params[0], map);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			// A null response only dismisses the dialog and changes nothing else.
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 2;
				handler.sendMessage(message);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Chain: camera result or gallery result goes to the crop screen, and the crop result goes
		// to handler case 5. Exceptions anywhere in the chain are only printed.
		try {
			if (requestCode == CAMERA_IMAGE) {
				// Uses the file the camera wrote rather than the result Intent, and starts
				// cropping only when that file exists.
				if (cameraFile != null && cameraFile.exists()) {
					Uri uri = Uri.fromFile(cameraFile);
					startActivityForResult(UpLoadUtil.crop(uri), CROP_IMAGE);
				}
			} else if (requestCode == LOCATION_IMAGE) {
				if (data != null) {
					Uri uri = data.getData();
					startActivityForResult(UpLoadUtil.crop(uri), CROP_IMAGE);
				}
			} else if (requestCode == CROP_IMAGE) {
				// data may be null here; handler case 5 checks it before reading extras.
				this.sendHandlerMessage(5, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checked for every result regardless of request code. 3 is the value that makes it read
		// "use_name" and "use_pwd" from data and start AcUserLoginTask.
		switch (resultCode) {
		case 3:
			use_name = data.getStringExtra("use_name");
			use_pwd = data.getStringExtra("use_pwd");
			new AcUserLoginTask().execute(URLS.USER_LOGIN_API);
			break;
		}
	}

	/***
	 * 解析返回值
	 ***/
	private OutBean JsonReturn(String strResult) {
		// Copies "code", "Login_state" and the "data" object into an OutBean. The photo prefix
		// "fileurl" comes from the top-level object, not from "data". A missing "user_id" makes
		// getString throw; the JSONException is caught and the bean is returned without datas set
		// but with the fields read before it.
		OutBean bean = new OutBean();
		try {
			JSONObject object = new JSONObject(strResult);
			if (object.has("code")) {
				bean.setCode(object.getInt("code"));
			}
			if (object.has("Login_state")) {
				bean.setLogin_state(object.getString("Login_state"));

			}
			if (object.has("data") && !object.isNull("data")) {

				JSONObject userJson = object.optJSONObject("data");
				String User_name = userJson.optString("user_name");
				String user_state = userJson.optString("user_state");
				String user_nick = userJson.optString("user_nick");
				String user_photo_path = object.optString("fileurl");
				String user_photo = userJson.optString("user_img");
				String user_password = userJson.optString("user_pwd");
				String userid = userJson.getString("user_id");
				bean.setDatas(new Userdata(User_name, user_state, user_nick,
						user_photo_path, user_photo, user_password, userid));

			}

		} catch (JSONException e) {
			Log.e("登陆解析异常", "登陆解析异常" + e);
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Form login: reads the two input boxes, hashes the password, posts and parses the reply with
	 * JsonReturn before handing an OutBean to handler case 1.
	 */
	private class UserLoginTask extends AsyncTask<String, Integer, OutBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			// Stays null if anything throws, and onPostExecute then only dismisses the dialog.
			OutBean outBean = null;
			try {
				String login_user_name = usercenter_edt_username.getText()
						.toString();
				String login_paw = usercenter_edt_paw.getText().toString();
				String logMd5 = MD5.getMD5For32(login_paw).toUpperCase();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("username", login_user_name);
				map.put("pasword", logMd5);
				String str = HttpUtil.httpPost(UserLogInActivity.this,
						params[0], map);
				outBean = JsonReturn(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return outBean;
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			if (result != null) {
				// Hides the soft keyboard before the result is shown, using the focused view's
				// window token.
				View v = getCurrentFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null && v != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Runs on the main thread, so every view update from the tasks and the Volley callback goes
	 * through it. Each case matches a what value sent elsewhere in this class.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("static-access")
		public void handleMessage(Message msg) {
			String datas = null;
			String fileurl;
			switch (msg.what) {
			case 1:
				beanData = (OutBean) msg.obj;
				if (beanData != null) {
					// Code 0 means success; any other code, or a null bean, shows the
					// wrong-credentials toast.
					if (beanData.getCode() == 0) {
						Toast.makeText(getApplicationContext(), "登录成功",
								Toast.LENGTH_SHORT).show();
						try {
							userid = beanData.getDatas().get(0).getUsrid();
							user_id = beanData.getDatas().get(0).getUser_name();
							user_nick = beanData.getDatas().get(0)
									.getUser_nick();

							// The full avatar URL is the prefix plus the file name, for example
							// "/upload/" + "a.jpg" giving "/upload/a.jpg".
							user_photo = beanData.getDatas().get(0)
									.getUser_photo_path()
									+ beanData.getDatas().get(0)
											.getUser_photo();
							user_password = beanData.getDatas().get(0)
									.getUser_password();
							// centerLogin both redraws the screen and saves these fields into
							// shared, which makes the login persist.
							centerLogin();
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}

					} else {
						Toast.makeText(getApplicationContext(), "账号或是密码错误",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "账号或是密码错误",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case 2:
				String usrout = (String) msg.obj;
				Log.e("自动登陆后的数据", usrout);
				userBean = new UserBean();
				try {
					JSONObject jsonObject = new JSONObject(usrout);
					JSONObject userJson = jsonObject.optJSONObject("data");
					// Only code 0 updates the session. The field mapping matches case 1: user_id
					// gets "user_name", userid gets "user_id", and the photo is fileurl plus
					// "user_img".
					if (jsonObject.optInt("code") == 0) {

						userBean.setUser_id(userJson.optString("user_id"));
						userBean.setUser_name(userJson
								.optString("user_name"));
						userBean.setUser_pwd(userJson.optString("user_pwd"));
						userBean.setUser_state(userJson
								.optString("user_state"));
						userBean.setUser_nick(userJson
								.optString("user_nick"));
						userBean.setUser_addtime(userJson
								.optString("user_addtime"));
						userBean.setUser_photo(userJson
								.optString("user_img"));

						userBean.setUser_photo_path(jsonObject.optString("fileurl"));
						userid = userBean.getUser_id();
						user_id = userBean.getUser_name();
						user_nick = userBean.getUser_nick();
						user_password = userBean.getUser_pwd();
						user_photo = userBean.getUser_photo_path()
								+ userBean.getUser_photo();
						centerLogin();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				Intent data = (Intent) msg.obj;
				if (data != null) {
					// 处理结果
					Bundle extras = data.getExtras();

					if (extras != null)
					{
						// The crop screen returns the bitmap under "data". It is turned into bytes
						// and then a hex string, and changeStr must be set before UpLoadTask
						// starts, since that task posts it.
						bt = extras.getParcelable("data");
						byte[] b = StringUtils.getBitmapByte(bt);
						changeStr = StringUtils.byteToHexString(b);
						String url = URLS.UP_PHOTO;
						new UpLoadTask().execute(url);
					}
				}
				break;
			case 6:
				datas = (String) msg.obj;
				try {
					JSONObject jsons = new JSONObject(datas);
					// "returns" 1 saves and shows the new photo path, 0 shows a failure toast, and
					// any other value does nothing. Parse errors are swallowed.
					int returns = jsons.optInt("returns");
					if (returns==1) {
						String photo=jsons.optString("path");
						shared.setUserPhoto(photo);
						imageLoader.displayImage(photo, user_head, options);
					}else if (returns==0) {
						ShowToatS(UserLogInActivity.this,"头像上传失败");
					}
				} catch (Exception e) {
				}
				// 继续执行下面的推荐列表处理
			case 4:
				// Reached from case 4 and also, since case 6 has no break, from an avatar upload
				// response with the same msg.obj; the dialog is dismissed either way.
				if (loading_dialog.isShowing() && loading_dialog != null) {
					loading_dialog.dismiss();
				}
				datas = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(datas);
					json.optString("code");
					json.optString("message");
					fileurl = json.optString("fileurl");

					// Adds one Center per array entry: the logo URL prefixed with fileurl, the
					// title, and the "android" value as the id read in onItemClick. list_grid is
					// not cleared first, so each message appends to it.
					if (!json.isNull("data") && json.has("data")) {
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {

							String title = array.optJSONObject(i).optString(
									"title");
							String logo = array.optJSONObject(i)
									.optString("logo");
							String android = array.optJSONObject(i).optString(
									"android");
							list_grid
									.add(new Center(fileurl + logo, title,
											android));
						}
					}

					// A new adapter is set each time, so the grid shows the whole accumulated
					// list.
					tuijianAdapter = new CenterGridViewAdapter(
							UserLogInActivity.this, list_grid);
					tuijian_gridview.setAdapter(tuijianAdapter);
				} catch (Exception e) {
				}
				break;
			}

		};

	};

	/**
	 * Dispatches on the chosen item's id ("1" camera, "2" gallery, "3" cancel), and the dialog is
	 * dismissed after any choice.
	 */
	public void myDiaLog(final List<DiaLogBean> list_dialog) {
		final MyListDiaLog mDialog = new MyListDiaLog(UserLogInActivity.this,
				list_dialog, 1);

		mDialog.show();

		mDialog.setClicklistener(new MyListDiaLog.ClickListenerInterface() {

			@Override
			public void doClck(int ClickPositon) {

				if (list_dialog.get(ClickPositon) != null) {
					String id = list_dialog.get(ClickPositon).getId();
					if (id.equals("1")) {
						openCamera();
					} else if (id.equals("2")) {
						openFile();
					}else if (id.equals("3")) {
						mDialog.dismiss();
					}


					mDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 拍照
	 */
	public void openCamera() {
		// Needs external storage. The photo is written to a file named from UpLoadUtil.getDate()
		// plus ".jpg" in the UpLoadUtil.getMdr() directory, and that path is remembered in
		// cameraFile.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
		if (!UpLoadUtil.isSdCardExist()) {
			Toast.makeText(this, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		} else {
			String imageName = UpLoadUtil.getDate() + ".jpg";
			cameraFile = new File(UpLoadUtil.getMdr(), imageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, CAMERA_IMAGE);
		}
	}

	/**
	 * 打开相册
	 */
	public void openFile() {
		Intent intent;
		// Below KitKat a generic image chooser is used; from KitKat on, a pick from external image
		// media. Both return a content Uri in data.getData().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, LOCATION_IMAGE);
	}

	/******
	 * 上传头像
	 *******/
	private class UpLoadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Posts the login name as "user_name" with the hex avatar as "image"; both fields must
			// be set before execute.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("user_name", user_id);
			map.put("image", changeStr);
			return HttpUtil.httpPost(UserLogInActivity.this, params[0], map);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				// The raw response goes to handler case 6.
				message.what = 6;
				handler.sendMessage(message);
			}
		}

	}

	/**
	 * Routes the crop result through the handler so that it is processed like the other async
	 * results.
	 */
	private void sendHandlerMessage(int what, Intent data) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = data;
		handler.sendMessage(msg);

	}

	/***
	* 获取推荐的APP
	***/
	public void DownLoadApp() {

		// A new request queue per call. The dialog shown here is closed by the error listener, by
		// an empty response, or by handler case 4.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		loading_dialog.show();

		// The controller and action query parameters are appended to the base URL.
		String url = URLS.TUIJIAN_APP + "&m=" + "App" + "&a=" + "getList";
		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String json) {
						// An empty response only closes the dialog; any other response is parsed
						// in handler case 4.
						if (StringUtils.isEmpty(json)) {
							loading_dialog.dismiss();
						} else {
							Message msg = handler.obtainMessage(4, json);
							handler.sendMessage(msg);
						}
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (loading_dialog.isShowing() && loading_dialog != null) {
							loading_dialog.dismiss();
						}
					}
				});
		requestQueue.add(request);
	}

	// 点击输入框以外的区域时关闭软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden when SysUtil decides the touch lies outside the
		// focused input, then normal dispatch continues. Other actions go to the window first, and
		// onTouchEvent runs only if no view consumed them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (SysUtil.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}
