/*
 * Lets a user change their password. initView prefills the user-name field with the user id stored
 * by SharedUtil. The confirm button reads all four fields into activity fields, checks them in
 * order and starts the Password task. That task posts MD5 hashes of both passwords with the user
 * name and hands the raw response to the handler. On code 0 the handler closes this screen and
 * triggers the exit button reached through UserLogInActivity; any other code shows the server's
 * message. Finger-downs outside an input may hide the soft keyboard.
 */
package com.beltebex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.MD5;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityPassword extends BaseActivity implements View.OnClickListener {
    private ImageView iv_titleBack;
    private TextView tv_titleName;
    private TextView password_confirm;

    private EditText password_phone, password_old, password_new,
            password_new_confirm;

    private MyProgress loading_dialog;
    /**
     * Set in onClick just before the task starts and read later in doInBackground, so the request
     * carries the values captured at the tap.
     */
    private String userName, oldPassword, newPassword, confirm_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ActivityManager.getAppManager().addActivity(this);
        loading_dialog = new MyProgress(this, R.style.dialog);
        initView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
        iv_titleBack.setVisibility(View.VISIBLE);
        iv_titleBack.setOnClickListener(this);
        tv_titleName = (TextView) findViewById(R.id.tv_titleName);
        tv_titleName.setVisibility(View.VISIBLE);
        tv_titleName.setText("修改密码");
        password_confirm = (TextView) findViewById(R.id.password_confirm);
        password_confirm.setOnClickListener(this);

        password_phone = (EditText) findViewById(R.id.password_phone);
        password_old = (EditText) findViewById(R.id.password_old);
        password_new = (EditText) findViewById(R.id.password_new);
        password_new_confirm = (EditText) findViewById(R.id.password_new_confirm);

        SharedUtil mSharedUtil = SharedUtil.getInstance(this);
        String userId = mSharedUtil.getUserId();

        // The stored user id is shown as the user name. The field stays editable, and its trimmed
        // text is what gets sent.
        password_phone.setText(userId);

    }


    @Override
    public void onClick(View v) {
        if (v == iv_titleBack) {
            finish();
        } else if (v == password_confirm) {
            userName = password_phone.getText().toString().trim();
            oldPassword = password_old.getText().toString().trim();
            newPassword = password_new.getText().toString().trim();
            confirm_password = password_new_confirm.getText()
                    .toString().trim();
            // Checks run in order and stop at the first failure: empty user name, empty old
            // password, empty new password, new equal to old, then new differing from the
            // confirmation. For example, old "abc" and new "abc" gives the must-differ toast even
            // when the confirmation matches.
            if (StringUtils.isEmpty(userName)) {
                ShowToatS(this, "请输入用户名");
            } else {
                if (StringUtils.isEmpty(oldPassword)) {
                    ShowToatS(this, "请输入旧密码");
                } else {
                    if (StringUtils.isEmpty(newPassword)) {
                        ShowToatS(this, "请输入新密码");
                    } else {
                        if (newPassword.equals(oldPassword)) {
                            ShowToatS(this, "新密码和旧密码不能一致");
                        } else {
                            if (newPassword.equals(confirm_password)) {
                                new Password().execute(URLS.XIUGAI_PASSWORD);
                            } else {
                                ShowToatS(this, "两次密码不一致");
                            }
                        }
                    }
                }
            }
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, SysUtil.isShouldHideInput decides from the focused view and the event
        // whether to hide the keyboard. The event is dispatched normally either way.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private class Password extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading_dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Both passwords are hashed with MD5.getMD5For32 and uppercased before being sent
            // under newPwd and oldPwd. The user name goes unhashed as user_name.
            map.put("newPwd", MD5.getMD5For32(newPassword).toUpperCase());
            map.put("oldPwd", MD5.getMD5For32(oldPassword).toUpperCase());
            map.put("user_name", userName);
            // params[0] is the URL given to execute, URLS.XIUGAI_PASSWORD.
            return HttpUtil.httpPost(ActivityPassword.this, params[0], map);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (loading_dialog.isShowing() && loading_dialog != null) {
                loading_dialog.dismiss();
            }
            // A null result dismisses the dialog but shows nothing to the user.
            if (result != null) {
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                try {
                    JSONObject jsons = new JSONObject(result);
                    int code = jsons.optInt("code");
                    // Code 0 means success; any other value shows the server's message text.
                    if (code == 0) {
                        ShowToatS(ActivityPassword.this, "修改成功,请重新登录");
                        // After finishing, the handler clicks the exit button found through the
                        // static UserLogInActivity.intence. That instance must be set when a
                        // change succeeds.
                        ActivityPassword.this.finish();
                        // logged out as by 退出登录
                        UserLogInActivity.intence.findViewById(R.id.user_exit_btn).performClick();
                    } else {
                        String message = jsons.optString("message");
                        ShowToatS(ActivityPassword.this, message);
                    }
                } catch (Exception e) {

                }

            }
        }
    };
}
