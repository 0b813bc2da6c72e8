/*
 * Lets the user write a text comment and submit it in one of two modes, chosen by the "flag"
 * intent extra. In mode 1 it is a shop comment: the rating bar is hidden and the user id from
 * SharedUtil is sent with the "sid" extra. In mode 2 it is an order comment: the fields of the
 * ServeBean "sss" extra are sent with the star rating. On submit, the URL-encoded text is put into
 * a GET URL and ComitTask fetches it off the main thread. The response then goes through the
 * handler, which shows a toast and treats only code "60001" as success.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.ServeBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWriteAcess extends BaseActivity implements View.OnClickListener {
	private RatingBar ratingBar;
	private String url;
	private ImageView iv_titleBack, comit_btn;
	private TextView tv_titleName;
	private MyProgress loading_dialog;
	private String comment_content;// 评论的内容
	private String coment_star;// 星级评分
	private EditText comit_EditText;
	private ServeBean serveBean;// 服务提供信息
	/**
	 * Read from the "flag" extra (default 0). The URL is only built for 1 and 2, so with any other
	 * value url keeps whatever value it had before.
	 */
	private int flag = 0;// 标识用户评价还是商家评价1为商家
	private String uid = "";// 用户id
	private String sid = "";// 店铺id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acess_home1);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		flag = getIntent().getIntExtra("flag", 0);
		inview();
	}

	private void inview() {
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("评价");
		comit_EditText = (EditText) findViewById(R.id.comit_editText);
		ratingBar = (RatingBar) findViewById(R.id.comit_ratingBar);
		// 设置监听
		ratingBar.setOnRatingBarChangeListener(new RatingBarListener());
		// Sets the initial value before the user touches the bar, so an untouched bar still sends
		// its starting rating, formatted as a float string such as "3.0".
		coment_star = String.valueOf(ratingBar.getRating());
		comit_btn = (ImageView) findViewById(R.id.comit_btn);
		comit_btn.setOnClickListener(this);
		if (flag == 1) {
			sid = getIntent().getStringExtra("sid");
			ratingBar.setVisibility(View.GONE);
			tv_titleName.setText("添加评价");
		} else {
			// Only read outside shop mode. Mode 2 later dereferences it, so the caller must supply
			// it.
			serveBean = (ServeBean) getIntent().getSerializableExtra("sss");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == iv_titleBack) {
			finish();
		} else if (v == comit_btn) {
			getHTttpResult();
		}
	}

	private void getHTttpResult() {
		comment_content = comit_EditText.getText().toString();
		if (StringUtils.isEmpty(comment_content)) {
			ShowToatS(ActivityWriteAcess.this, "评论内容不能为空");
		} else {
			try {
				if (flag == 1) {
					uid = SharedUtil.getInstance(this).getUserId();
					// Only the comment text is URL-encoded (UTF-8), so spaces, '&' or Chinese
					// characters cannot break the query. uid and sid are appended as they are.
					url = URLS.SHOP_PINGJIA_ADD + "&m=SellerComment&a=add" + "&uid=" + uid + "&sid=" + sid
							+ "&content=" + URLEncoder.encode(comment_content, "utf-8");
				} else if (flag == 2) {
					url = URLS.ORDER_ACESS_HOME_API + "&user_id=" + serveBean.getUser_id() + "&serve_id="
							+ serveBean.getServe_id() + "&orders_id=" + serveBean.getOrders_id() + "&comment_star="
							+ coment_star + "&comment_content=" + URLEncoder.encode(comment_content, "utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Outside the try, so the task still runs if encoding fails, using the url left over
			// from earlier.
			new ComitTask().execute(url);
		}
	}

	class ComitTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpGet(ActivityWriteAcess.this, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ((loading_dialog.isShowing()) && (loading_dialog != null)) {
				loading_dialog.dismiss();
			}
			// A null reply sends no message, so the user sees the dialog close with no toast.
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Created on the main thread with the default Looper, so handleMessage runs on the UI thread
	 * and can show toasts and finish.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String str = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(str);
					String code = jsonObject.optString("code");
					// optString returns "" when "code" is missing, so a reply without a code
					// counts as a failure.
					if (code.equals("60001")) {
						ShowToatS(ActivityWriteAcess.this, "提交评论成功");
						finish();
					} else {
						ShowToatS(ActivityWriteAcess.this, "评论失败，请重新评论");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};

	class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			// Keeps the latest rating as a string, e.g. 4.5f becomes "4.5", for use in the mode 2
			// URL.
			coment_star = String.valueOf(rating);
		}
	}
}
