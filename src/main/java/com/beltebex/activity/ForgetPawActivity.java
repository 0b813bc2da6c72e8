/*
 * Runs a two-step password reset on one screen by swapping two layouts. In step 1 the user enters
 * a phone number, and the send button posts it to FORGET_GET_YZM_API with type "2" through
 * yangzhengTask. In step 2, reached with Next, the user enters a new password twice, and
 * XiuGaiPawTask posts the phone as user_name, the uppercase MD5 of the password and the SMS code.
 * Both tasks parse the reply with JsonReturn into an OutBean and hand it to the handler as what 1
 * or 2. The handler stores it in beanData, which also gates the Next button. A TextWatcher limits
 * the phone field to 11 characters and swaps the send button image.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.OutBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面 和发送YZM
 * 
 */
public class ForgetPawActivity extends BaseActivity implements View.OnClickListener {
	private MyProgress loading_dialog;
	private ImageView iv_titleBack, forget_paw_img, forget_sendSmscode_btn;
	private TextView tv_titleName, forget_txt_yzm;
	private EditText forget_edt_phone, forget_edt_yzm, forget_edt_new_passwd, forget_new_pasw_cend;
	private Button forget_next_btn, forget_yz_btn;
	private OutBean beanData;
	private ViewGroup forget_commit_yam_ly;
	private ViewGroup xiugai_pawww_ly;
	private int q = 0;
	private SharedUtil shared;
	private String user_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_paw_layout);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		shared = SharedUtil.getInstance(this);
		user_id = shared.getUserId();
		q = 1;
		initview();
	}

	// 解析返回的数据
	private OutBean JsonReturn(String strResult) {
		OutBean outBean = new OutBean();
		// The handler treats only code 0 as success, so presetting -1 makes a reply with no
		// parsable code a failure.
		outBean.setCode(-1);// 没有code的回复不算成功
		try {
			// 创建一个json对象
			JSONObject jsonObject = new JSONObject(strResult);
			if (jsonObject.has("Login_state")) {
				outBean.setLogin_state(jsonObject.getString("Login_state"));
			}
			if (jsonObject.has("code")) {
				// If getInt throws on a non-numeric code, the catch skips the remaining fields but
				// keeps those already set, and code stays -1.
				outBean.setCode(jsonObject.getInt("code"));
			}

			if (jsonObject.has("phone")) {
				outBean.setPhone(jsonObject.getString("phone"));
			}

			if (jsonObject.has("smscode")) {
				outBean.setSmscode(jsonObject.getInt("smscode"));
			}
			if (jsonObject.has("message")) {
				outBean.setMessage(jsonObject.getString("message"));
			}

		} catch (JSONException e) {
			Log.e("TAG", "解析数据：：：：：：" + e);
			e.printStackTrace();
		}
		return outBean;
	}

	// 获取验证码的响应函数
	private class yangzhengTask extends AsyncTask<String, Integer, OutBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			// Stays null on any exception, and onPostExecute then sends nothing, so the user gets
			// no toast.
			OutBean bean = null;
			try {
				Map<String, Object> mMap = new HashMap<String, Object>();
				// The phone is read when the task runs, not when the button was pressed.
				String phone = forget_edt_phone.getText().toString();
				mMap.put("phone", phone);
				mMap.put("type", "2");// 忘记密码
				String strResult = HttpUtil.httpPost(ForgetPawActivity.this, params[0], mMap);
				bean = JsonReturn(strResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if ((loading_dialog.isShowing()) && (loading_dialog != null)) {
				loading_dialog.dismiss();
			}
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	// 提交修改密码响应函数
	private class XiuGaiPawTask extends AsyncTask<String, Integer, OutBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			OutBean bean = null;
			try {
				Map<String, Object> mMap = new HashMap<String, Object>();
				String user_name = forget_edt_phone.getText().toString();
				String paw = forget_edt_new_passwd.getText().toString();
				// The password is sent as an uppercase 32-character MD5 hex digest, never as the
				// typed text.
				String passw = MD5.getMD5For32(paw).toUpperCase();
				String smscode = forget_edt_yzm.getText().toString();
				mMap.put("user_name", user_name);
				mMap.put("user_pwd", passw);
				mMap.put("smscode", smscode);
				String strResult = HttpUtil.httpPost(ForgetPawActivity.this, params[0], mMap);
				bean = JsonReturn(strResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if ((loading_dialog.isShowing()) && (loading_dialog != null)) {
				loading_dialog.dismiss();
			}
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				// what 2 tells the handler this reply is for the password change, not the SMS
				// request.
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	private void initview() {
		forget_sendSmscode_btn = (ImageView) findViewById(R.id.forget_sendSmscode_btn);
		forget_sendSmscode_btn.setOnClickListener(this);
		forget_commit_yam_ly = (ViewGroup) findViewById(R.id.forget_commit_yam_ly);
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		tv_titleName.setText("找回密码");
		forget_paw_img = (ImageView) findViewById(R.id.forget_paw_img);
		forget_edt_phone = (EditText) findViewById(R.id.forget_edt_phone);
		forget_edt_phone.addTextChangedListener(mTextWatcher);
		forget_edt_yzm = (EditText) findViewById(R.id.forget_edt_yzm);
		forget_next_btn = (Button) findViewById(R.id.forget_next_btn);
		forget_next_btn.setOnClickListener(this);
		forget_edt_new_passwd = (EditText) findViewById(R.id.forget_edt_new_passwd);
		forget_new_pasw_cend = (EditText) findViewById(R.id.forget_new_pasw_cend);
		xiugai_pawww_ly = (ViewGroup) findViewById(R.id.xiugai_pawww_ly);
		forget_yz_btn = (Button) findViewById(R.id.forget_yz_btn);
		forget_yz_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titleBack:
			finish();
			break;
		case R.id.forget_sendSmscode_btn:
			if (StringUtils.isEmpty(forget_edt_phone.getText().toString())) {
				Toast.makeText(ForgetPawActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				new yangzhengTask().execute(URLS.FORGET_GET_YZM_API);
			}
			break;
		case R.id.forget_next_btn:// 输入验证码后进入输入新密码，验证码由服务器在提交新密码时验证
			// beanData is set by any reply, including a failed SMS send, so Next only waits for
			// some reply to have arrived. The code itself is checked by the server in step 2.
			if (beanData != null) {
				if (StringUtils.isEmpty(forget_edt_phone.getText().toString())) {
					Toast.makeText(ForgetPawActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(forget_edt_yzm.getText().toString())) {
					Toast.makeText(ForgetPawActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					forget_commit_yam_ly.setVisibility(View.GONE);
					xiugai_pawww_ly.setVisibility(View.VISIBLE);
					forget_paw_img.setBackgroundResource(R.drawable.forget_2);
				}
			}
			break;
		case R.id.forget_yz_btn:// 点击提交新密码
			if (StringUtils.isEmpty(forget_edt_new_passwd.getText().toString())) {
				Toast.makeText(ForgetPawActivity.this, "请设置新密码", Toast.LENGTH_SHORT).show();
			} else if (!forget_edt_new_passwd.getText().toString().equals(forget_new_pasw_cend.getText().toString())) {
				Toast.makeText(ForgetPawActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			} else {
				new XiuGaiPawTask().execute(URLS.XIUGAI_PASSW_API);
			}
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				beanData = (OutBean) msg.obj;
				// Code 0 means the SMS was sent. Any other value, including the -1 preset, shows
				// the failure toast.
				if (beanData.getCode() == 0) {
					Toast.makeText(ForgetPawActivity.this, "手机验证码发送成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgetPawActivity.this, "手机验证码发送失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				beanData = (OutBean) msg.obj;
				if (beanData.getCode() == 0) {
					Toast.makeText(ForgetPawActivity.this, "找回成功,请登录", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Shows the server's message text. If the reply had no "message", the toast
					// text is whatever OutBean returns for an unset field.
					Toast.makeText(ForgetPawActivity.this, beanData.getMessage(), Toast.LENGTH_SHORT).show();
					// Only 30002 returns the user to step 1 and restores the first progress image.
					// Other failures leave them on the password step to try again.
					if (beanData.getCode() == 30002) {// 验证码错误，回到输入验证码
						xiugai_pawww_ly.setVisibility(View.GONE);
						forget_commit_yam_ly.setVisibility(View.VISIBLE);
						forget_paw_img.setBackgroundResource(R.drawable.forget_1);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听到的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Holds the field's full text after each change, which afterTextChanged uses for the
			// length checks.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = forget_edt_phone.getSelectionStart();
			editEnd = forget_edt_phone.getSelectionEnd();
			// Resets the send button to its normal image on every edit. An empty field switches it
			// to send_yym_2 below.
			forget_sendSmscode_btn.setBackgroundResource(R.drawable.send_yym);
			// 限制最多输入11位字符
			if (temp.length() > 11) {
				Toast.makeText(ForgetPawActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				// Removes the character just before the cursor, which is the one just typed. For
				// example, typing a 12th digit at the end gives editStart 12, so delete(11, 12)
				// cuts it.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				forget_edt_phone.setText(s);
				forget_edt_phone.setSelection(tempSelection);
			} else if (temp.length() < 1) {
				forget_sendSmscode_btn.setBackgroundResource(R.drawable.send_yym_2);
			}
		}
	};
}
