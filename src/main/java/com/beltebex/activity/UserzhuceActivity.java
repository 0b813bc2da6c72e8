/*
 * Runs phone sign-up as three steps on one screen: request an SMS code for a phone number, enter
 * the code, then pick a nickname and password and register. Two AsyncTasks post to the server and
 * hand the parsed OutBean to a shared Handler, which uses the message type (1 for the code
 * request, 2 for registration) and the returned code to decide which step layout to show. A
 * 60-second CountDownTimer keeps the resend button disabled between requests. When registration
 * succeeds, the activity finishes with result 3 and returns the phone number and the plain
 * password to its caller.
 */
package com.beltebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.JsonDatas.OutBeans;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.OutBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.HashMap;
import java.util.Map;

public class UserzhuceActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_titleName;
	private ImageView iv_titleBack;
	private ViewGroup get_phone_smscode_layout;
	private EditText zhuce_phone_edt, zhuce_edt_paw, zhuce_edt_username;
	private Button zhuce_commit_btn;
	private MyProgress loading_dialog;
	/**
	 * Set inside ReginerTask just before the request. user_name holds the phone field's text
	 * rather than the nickname, and user_pwd holds the unhashed password; both go back to the
	 * caller in the success intent.
	 */
	private String user_name, user_pwd;
	private Button getsmscode_second;
	private ImageView get_yanzhem_btn;
	private ImageView smscode_commit_btn;
	private ViewGroup edt_phone_smscode_layout, zhuce_commit_ly;
	private EditText zhuce_smecode_edt;
	private TextView edt_yam_txt, edt_was_zil;
	private TextView yanzhen_phomne_num_txt, edt_phone_num;
	/**
	 * Shared by onCreate and the resend branch; its ticks drive the label and clickability of
	 * getsmscode_second.
	 */
	private TimeCount time;
	private OutBean beanData;

	/**
	 * Written by the resend branch from SharedUtil and then overwritten by yangzhengTask with the
	 * phone field's current text.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_zhuce_ly);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		// Counts 60,000 ms in 1,000 ms ticks and starts as soon as the screen opens, so the resend
		// button is unclickable for the first minute.
		time = new TimeCount(60000, 1000);
		time.start();
		initView();
	}

	private void initView() {
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("手机注册");
		// 手机获取验证码
		get_phone_smscode_layout = (ViewGroup) findViewById(R.id.get_phone_smscode_layout);
		edt_phone_num = (TextView) findViewById(R.id.edt_phone_num);
		// 提交手机号
		zhuce_phone_edt = (EditText) findViewById(R.id.zhuce_phone_edt);
		get_yanzhem_btn = (ImageView) findViewById(R.id.get_yanzhem_btn);
		get_yanzhem_btn.setOnClickListener(this);
		// 验证验证码
		edt_phone_smscode_layout = (ViewGroup) findViewById(R.id.edt_phone_smscode_layout);
		edt_yam_txt = (TextView) findViewById(R.id.edt_yam_txt);
		zhuce_smecode_edt = (EditText) findViewById(R.id.zhuce_smecode_edt);// 输入验证码
		yanzhen_phomne_num_txt = (TextView) findViewById(R.id.yanzhen_phomne_num_txt);// 手机号
		smscode_commit_btn = (ImageView) findViewById(R.id.smscode_commit_btn);
		smscode_commit_btn.setOnClickListener(this);
		// 重新获取验证码
		getsmscode_second = (Button) findViewById(R.id.getsmscode_second);
		getsmscode_second.setOnClickListener(this);

		// 立即注册
		zhuce_commit_ly = (ViewGroup) findViewById(R.id.zhuce_commit_ly);
		edt_was_zil = (TextView) findViewById(R.id.edt_was_zil);
		zhuce_edt_username = (EditText) findViewById(R.id.zhuce_edt_username);
		zhuce_edt_paw = (EditText) findViewById(R.id.zhuce_edt_paw);
		zhuce_commit_btn = (Button) findViewById(R.id.zhuce_commit_btn);
		zhuce_commit_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titleBack:
			finish();
			break;
		case R.id.zhuce_commit_btn:
			// Only emptiness is checked here; the phone number and SMS code are read again inside
			// ReginerTask and are not revalidated.
			String nick = zhuce_edt_username.getText().toString();
			if (StringUtils.isEmpty(nick)) {
				ShowToatS(this, "请输入用户名");
				return;
			}

			String password = zhuce_edt_paw.getText().toString();
			if (StringUtils.isEmpty(password)) {
				ShowToatS(this, "请输入密码");
				return;
			}
			new ReginerTask().execute(URLS.REGISTER_URL);

			break;
		case R.id.smscode_commit_btn:
			// 验证码由服务器在注册时验证
			if (!StringUtils.isEmpty(zhuce_smecode_edt.getText().toString().trim())) {
				edt_phone_smscode_layout.setVisibility(View.GONE);
				zhuce_commit_ly.setVisibility(View.VISIBLE);
				edt_was_zil.setTextColor(getResources().getColor(
						R.color.txt_Yellow));
				edt_yam_txt.setTextColor(getResources().getColor(
						R.color.ALL_BACKGROUND_COLOR));
				edt_phone_num.setTextColor(getResources().getColor(
						R.color.ALL_BACKGROUND_COLOR));
			} else {
				Toast.makeText(getApplicationContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.getsmscode_second:
			// The task reads the phone field again and overwrites this value, so the number sent
			// is whatever is currently typed in zhuce_phone_edt.
			phone = SharedUtil.getInstance(this).getUserPhone();
			Toast.makeText(getApplicationContext(), "正在发送验证码...",
					Toast.LENGTH_SHORT).show();
			new yangzhengTask().execute(URLS.USER_YANZHEN_URL);
			// Disables the resend button again for another countdown period.
			time.start();

			break;
		case R.id.get_yanzhem_btn:
			// 获取验证码
			String phone = zhuce_phone_edt.getText().toString().trim();
			if (!StringUtils.isPhone(phone)) {
				Toast.makeText(getApplicationContext(), "请输入你的手机号",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Toast.makeText(getApplicationContext(), "正在发送验证码...",
						Toast.LENGTH_SHORT).show();
				new yangzhengTask().execute(URLS.USER_YANZHEN_URL);
			}

			break;
		}
	}

	// 点击输入框以外的区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard is hidden when SysUtil decides the touch calls for it, and the
		// event is then dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (SysUtil.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to the activity's onTouchEvent only
		// if nothing in the window consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Sends the registration form. A thrown exception or an unparseable reply yields null, which
	 * shows the failure toast instead of reaching the handler.
	 */
	private class ReginerTask extends AsyncTask<String, Integer, OutBean> {
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			OutBean bean = null;
			try {
				user_name = zhuce_phone_edt.getText().toString();
				user_pwd = zhuce_edt_paw.getText().toString();
				String nick = zhuce_edt_username.getText().toString();
				// Only the MD5 hex digest, in upper case, is sent as user_pwd.
				String passw = MD5.getMD5For32(user_pwd).toUpperCase();
				String smscode = zhuce_smecode_edt.getText().toString();
				Map<String, Object> map = new HashMap<String, Object>();
				// The account name sent is the phone field's text; the nickname travels separately
				// as user_nick.
				map.put("user_name", user_name);
				map.put("user_pwd", passw);
				map.put("user_nick", nick);
				map.put("smscode", smscode);
				String result = HttpUtil.httpPost(UserzhuceActivity.this,
						params[0], map);
				bean = OutBeans.JsonReturn(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 2;
				handler.sendMessage(message);

			} else {
				Toast.makeText(getApplicationContext(), "注册失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs on the main thread. Message type 1 carries the code-request reply, and type 2 carries
	 * the registration reply.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取短信验证码
				beanData = (OutBean) msg.obj;
				if (beanData != null) {
					// 30001 and 20003 only show a toast and leave the phone step visible, so the
					// user can retry.
					if (beanData.getCode() == 30001) {
						Toast.makeText(getApplicationContext(), "短信发送失败",
								Toast.LENGTH_SHORT).show();
					} else if (beanData.getCode() == 20003) {
						Toast.makeText(getApplicationContext(), "此手机号已注册，请直接登录",
								Toast.LENGTH_SHORT).show();
					} else {
						// The screen switches to the code step only when the reply echoes a
						// non-empty phone; otherwise nothing visible happens.
						if (!beanData.getPhone().equals("")) {
							Toast.makeText(getApplicationContext(), "短信发送成功",
									Toast.LENGTH_SHORT).show();
							get_phone_smscode_layout.setVisibility(View.GONE);
							yanzhen_phomne_num_txt.setText("已向您的手机"
									+ beanData.getPhone() + "发送了验证码");
							edt_phone_smscode_layout.setVisibility(View.VISIBLE);
							edt_yam_txt.setTextColor(getResources().getColor(
									R.color.txt_Yellow));
							edt_phone_num.setTextColor(getResources().getColor(
									R.color.ALL_BACKGROUND_COLOR));
						}
					}
				}

				break;
			case 2:
				// 注册
				beanData = (OutBean) msg.obj;
				// For this reply code, the screen goes back from the final step to the code step
				// so the user can type it again.
				if (beanData != null & beanData.getCode() == 30002) {
					Toast.makeText(getApplicationContext(), "短信验证失败！",
							Toast.LENGTH_SHORT).show();
					// 回到输入验证码
					zhuce_commit_ly.setVisibility(View.GONE);
					edt_phone_smscode_layout.setVisibility(View.VISIBLE);
					edt_was_zil.setTextColor(getResources().getColor(
							R.color.ALL_BACKGROUND_COLOR));
					edt_yam_txt.setTextColor(getResources().getColor(
							R.color.txt_Yellow));
				} else if (beanData != null & beanData.getCode() == 20003) {
					Toast.makeText(getApplicationContext(), "您已经注册过了，请直接登录",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only code 0 counts as success; any code not handled above produces no
					// feedback.
					if (beanData != null && beanData.getCode() == 0) {
						Toast.makeText(getApplicationContext(), "注册成功",
								Toast.LENGTH_SHORT).show();
						// 保存用户帐号和密码

						Intent intent = new Intent();
						// The caller receives the phone number as use_name and the plain password
						// as use_pwd under result code 3.
						intent.putExtra("use_name", user_name);
						intent.putExtra("use_pwd", user_pwd);
						setResult(3, intent);
						finish();
					}
				}
				break;
			}
		}
	};

	/**
	 * Drives the resend button, disabling it and showing the seconds left while ticking, then
	 * restoring it when the count ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			getsmscode_second.setBackgroundResource(R.drawable.send_yanzhem_b);
			getsmscode_second.setClickable(false);
			// Integer division truncates, so 45,300 ms left shows as 45.
			getsmscode_second.setText(millisUntilFinished / 1000 + "秒后可重新发送");

		}

		@Override
		public void onFinish() {
			getsmscode_second.setText("重新获取验证码");
			getsmscode_second.setClickable(true);
			getsmscode_second
					.setBackgroundResource(R.drawable.get_yanzhm_bg);
		}

	}

	/**
	 * 注册短信验证码
	 */
	private class yangzhengTask extends AsyncTask<String, Integer, OutBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			OutBean bean = null;
			try {
				// The number is saved to SharedUtil here, which is where the resend branch reads
				// it back from.
				phone = zhuce_phone_edt.getText().toString();

				SharedUtil.getInstance(UserzhuceActivity.this).setUserPhone(
						phone);
				Map<String, Object> map = new HashMap<String, Object>();
				// Posts type 1 with the phone number; the reply goes to the handler as message 1.
				map.put("type", "1");
				map.put("phone", phone);

				String result = HttpUtil.httpPost(UserzhuceActivity.this,
						params[0], map);
				bean = OutBeans.JsonReturn(result);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}

			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);

			} else {
				Toast.makeText(getApplicationContext(), "短信发送失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
