/*
 * Shows the review left on one order. onCreate reads the order_id extra, builds the request URL
 * and starts OrderAcessTask. The task fetches the reply on a background thread and hands it to the
 * Handler as a what=1 message, which runs on the main thread. There the reply is parsed into
 * acessBean, and the user id, time, comment and star image are filled in. The progress dialog
 * opens in onPreExecute and closes in onPostExecute.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.AcessBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单的评价
 * 
 *
 */
public class MyOrderAcessActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_titleName,tv_userid,tv_time,tv_comment;
	private ImageView iv_titleBack,iv_star;
	private String order_id;
	private String url;
	private AcessBean acessBean;
	private MyProgress loading_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_acess);
		ActivityManager.getAppManager().addActivity(MyOrderAcessActivity.this);
		// Must be created before the task starts, because onPreExecute shows it.
		loading_dialog=new MyProgress(this,R.style.dialog);
		order_id=getIntent().getStringExtra("order_id");
		inview();
		// For order_id "88" this is ORDER_ACESS_API + "&id=88"; a missing extra puts the text
		// "null" in its place.
		url=URLS.ORDER_ACESS_API+"&id="+order_id;
		new OrderAcessTask().execute(url);
	}
	
	private void inview(){
		tv_userid=(TextView) findViewById(R.id.tv_userid);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_comment=(TextView) findViewById(R.id.tv_comment);
		
		iv_star=(ImageView) findViewById(R.id.iv_star);
		
		iv_titleBack=(ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		tv_titleName=(TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("评价");
	}

	@Override
	public void onClick(View v) {
		if(v==iv_titleBack){
			finish();
		}
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there and can touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String json=(String) msg.obj;
				// A reply that is not JSON or has no data object leaves acessBean null: nothing is shown.
				getjsonresult(json);
				if (acessBean == null) {
					break;
				}
				tv_time.setText(acessBean.getComment_addtime());
				tv_comment.setText(acessBean.getComment_content());
				String user_id=acessBean.getUser_id();
				// Only 11-character ids are masked; for example, "12345678901" becomes "123" +
				// "****" + "8901". Any other length is shown unchanged.
				if (!StringUtils.isEmpty(user_id)&&user_id.length()==11) {
					tv_userid.setText(acessBean.getUser_id().subSequence(0, 3)+"****"+acessBean.getUser_id().subSequence(7,11));
				}else{
					tv_userid.setText(acessBean.getUser_id());
				}
				
				// An empty star value, like values outside 0-5, leaves the image as it was.
				int star_num=StringUtils.isEmpty(acessBean.getComment_star())?-1:Integer.valueOf(acessBean.getComment_star());
				if(star_num==0){
					iv_star.setBackgroundResource(R.drawable.no_star);
				}else if(star_num==1){
					iv_star.setBackgroundResource(R.drawable.one_star);
				}else if(star_num==2){
					iv_star.setBackgroundResource(R.drawable.two_star);
				}else if(star_num==3){
					iv_star.setBackgroundResource(R.drawable.three_star);
				}else if(star_num==4){
					iv_star.setBackgroundResource(R.drawable.four_star);
				}else if(star_num==5){
					iv_star.setBackgroundResource(R.drawable.five_star);
				}
				break;
			}

		};
	};
	
	
	class OrderAcessTask extends AsyncTask<String, android.R.integer, String>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			loading_dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the reply string goes to onPostExecute.
			return HttpUtil.httpGet(MyOrderAcessActivity.this, params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			// A null reply sends no message, so the screen stays empty.
			if(result!=null){
				Message message=handler.obtainMessage();
				message.obj=result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
	
	/**
	 * optString returns "" for missing keys, so the bean's fields are empty strings rather than
	 * null.
	 */
	private void getjsonresult(String json){
		try {
			JSONObject jsonObject=new JSONObject(json);
			// optJSONObject returns null when "data" is absent; acessBean then stays null.
			JSONObject commentJson=jsonObject.optJSONObject("data");
			if (commentJson == null) {
				return;
			}
			acessBean=new AcessBean();
			acessBean.setUser_id(commentJson.optString("user_id"));
			acessBean.setComment_addtime(commentJson.optString("comment_addtime"));
			acessBean.setComment_content(commentJson.optString("comment_content"));
			acessBean.setComment_star(commentJson.optString("comment_star"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
