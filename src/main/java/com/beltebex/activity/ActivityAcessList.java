/*
 * Shows the reviews for the one service whose id arrives in the "serve_id" extra, and loads them
 * again on each resume. The "flag" extra picks the source: 1 sends a Volley request and posts the
 * reply to handler as what 2, while 2 runs AcessTask over a plain HTTP get and posts as what 1.
 * handler parses what 1 with getlist and what 2 with getlists, because the two replies name their
 * fields differently. It then shows either the list or the tv_wu text. Only flag 1 shows the
 * button that opens ActivityWriteAcess for the same id.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.beltebex.Adapter.AcessAdapter;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.AcessBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAcessList extends BaseActivity implements View.OnClickListener{
	private ImageView iv_titleBack;
	private TextView tv_titleName;
	private TextView user_exit_btn;
	private ListView lv_acess;
	private String serve_id;
	private AcessAdapter adapter;
	private List<AcessBean> list;
	private String url;
	private Bundle bundle;
	private TextView tv_wu;
	private MyProgress loading_dialog;
	/**
	 * Overwritten in onCreate. A missing extra gives 0, which matches neither branch in onResume,
	 * so nothing loads.
	 */
	private int flag=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acess);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog=new MyProgress(this, R.style.dialog);
		
		// Reused on every button click; the same two keys are overwritten each time.
		bundle=new Bundle();
		intview();
		serve_id=getIntent().getStringExtra("serve_id");
		flag=getIntent().getIntExtra("flag", 0);
	}

	private void intview() {
		lv_acess=(ListView)findViewById(R.id.lv_acess);
		iv_titleBack=(ImageView)findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		
		tv_titleName=(TextView)findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("评价");
		
		user_exit_btn=(TextView)findViewById(R.id.user_exit_btn);
		tv_wu=(TextView)findViewById(R.id.tv_wu);
	}

	/**
	 * Because the load runs here and not in onCreate, returning from ActivityWriteAcess fetches
	 * the list again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (flag==1) {
			url=URLS.SHOP_PINGJIA_LIST+"&m=SellerComment&a=getList"+"&sid="+serve_id;
			user_exit_btn.setOnClickListener(this);
			user_exit_btn.setVisibility(View.VISIBLE);
			user_exit_btn.setText("去评价");
			getJSONByVolley(url);
		}else if (flag==2) {
			url=URLS.ACESS_API+"&serve_id="+serve_id;
			new AcessTask().execute(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v==iv_titleBack) {
			finish();
		}else if (v==user_exit_btn) {
			bundle.putInt("flag", 1);
			bundle.putString("sid", serve_id);
			// Sends flag 1 and the service id under the key "sid".
			ActivityUtil.jump(ActivityAcessList.this, ActivityWriteAcess.class, 0, bundle);
		}
		
	}
	
	/**
	 * Runs on the main thread. what 1 carries AcessTask's body and what 2 carries the Volley body,
	 * and each is parsed with its matching parser.
	 */
	Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			String resString=(String) msg.obj;
			switch (msg.what) {
			case 1:
				// getlist never returns null, so the size check below always runs. An empty or
				// unparsable reply gives zero items and shows tv_wu in place of the list.
				list=getlist(resString);
				if (list!=null) {
					lv_acess.setVisibility(View.VISIBLE);
					tv_wu.setVisibility(View.GONE);
					adapter=new AcessAdapter(ActivityAcessList.this,list);
					lv_acess.setAdapter(adapter);
				}
				if (list.size()==0) {
					lv_acess.setVisibility(View.GONE);
					tv_wu.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (loading_dialog.isShowing()&&loading_dialog != null) {
					loading_dialog.dismiss();
				}
				// Only this branch dismisses the dialog, because AcessTask already dismissed it in
				// onPostExecute before posting what 1.
				list=getlists(resString);
				if (list!=null) {
					lv_acess.setVisibility(View.VISIBLE);
					tv_wu.setVisibility(View.GONE);
					adapter=new AcessAdapter(ActivityAcessList.this,list);
					lv_acess.setAdapter(adapter);
				}
				if (list.size()==0) {
					lv_acess.setVisibility(View.GONE);
					tv_wu.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	
	/**
	 * Shows the loading dialog, fetches the URL off the main thread, then hands a non-null body to
	 * handler.
	 */
	class AcessTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			return HttpUtil.httpGet(ActivityAcessList.this,param[0]);
		}

	 
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			
			// A null body posts nothing, so the dialog closes and the list keeps whatever it
			// showed before.
			if (result != null) {
				Message message=handler.obtainMessage();
				message.obj=result;
				message.what=1;
				handler.sendMessage(message);
			}
		}
	}
	/**
	 * 通过volley请求
	 * @param url
	 */
	private void getJSONByVolley(String url) {
		// 1.创建请求队列
		final RequestQueue requestQueue = Volley.newRequestQueue(this);
		// 2.创建请求对象
		loading_dialog.show();
		Log.i("pingjia_url", url);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				// This queue serves only this one request, so it is stopped once the reply
				// arrives; the error path stops it too.
				requestQueue.stop();
				if (json != null) {
					Message message=handler.obtainMessage();
					message.obj=json;
					message.what=2;
					handler.sendMessage(message);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				requestQueue.stop();
				if (loading_dialog.isShowing() && loading_dialog != null) {
					loading_dialog.dismiss();
				}
			}
		});
		// 3.将请求对象添加到请求队列中去
		requestQueue.add(request);
	}
	
	/**
	 * Reads the reply's "data" array into beans using user_id, comment_star, comment_content and
	 * comment_addtime. A body that is not a JSON object is caught and gives an empty list.
	 */
	private List<AcessBean> getlist(String json){
		List<AcessBean> list =new ArrayList<AcessBean>();
		try {
			JSONObject jsonObject=new JSONObject(json);
			JSONArray jsonArray=jsonObject.optJSONArray("data");
			list=new ArrayList<AcessBean>();
			// A missing, null or non-array "data" gives an empty list.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					AcessBean acessBean=new AcessBean();
					JSONObject commentJson=jsonArray.optJSONObject(i);
					acessBean.setUser_id(commentJson.optString("user_id"));
					acessBean.setComment_star(commentJson.optString("comment_star"));
					acessBean.setComment_content(commentJson.optString("comment_content"));
					acessBean.setComment_addtime(commentJson.optString("comment_addtime"));
					list.add(acessBean);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
	/**
	 * Works like getlist, but reads uid, content and addtime and sets no star rating.
	 */
	private List<AcessBean> getlists(String json){
		List<AcessBean> list =new ArrayList<AcessBean>();
		try {
			JSONObject jsonObject=new JSONObject(json);
			// Because of this check, a missing, null or non-array "data" gives an empty list and
			// not an exception.
			if (jsonObject.optJSONArray("data") != null) {
				JSONArray jsonArray=jsonObject.optJSONArray("data");
				
					for (int i = 0; i < jsonArray.length(); i++) {
						AcessBean acessBean=new AcessBean();
						JSONObject commentJson=jsonArray.optJSONObject(i);
						acessBean.setUser_id(commentJson.optString("uid"));
						acessBean.setComment_content(commentJson.optString("content"));
						acessBean.setComment_addtime(commentJson.optString("addtime"));
						list.add(acessBean);
					}
					return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
}
