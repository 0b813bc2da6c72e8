/*
 * Shows a cooperation page. On creation it requests contact details from the server with Volley
 * and fills the description, phone and email views from the JSON "data" object. The phone and
 * email rows act on whatever text those views hold when tapped, so a tap before the response
 * arrives uses the layout's own text.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import org.json.JSONObject;

public class ActivityHeZuo extends BaseActivity implements View.OnClickListener {

	private MyProgress loading_dialog;
	private TextView title, tell, emails;
	private TextView info;
	private LinearLayout tel_linea,email_linea;
	private ImageView iv_titleBack;
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hezuo);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		initView();
		// The request starts only after initView, because the response listener writes into info,
		// tell and emails.
		downLoad();
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		title = (TextView) findViewById(R.id.tv_titleName);
		title.setVisibility(View.VISIBLE);
		title.setText("平台合作");

		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);

		info = (TextView) findViewById(R.id.info);
		tell = (TextView) findViewById(R.id.tel);
		emails = (TextView) findViewById(R.id.email);

		tel_linea = (LinearLayout) findViewById(R.id.tel_linea);
		tel_linea.setOnClickListener(this);

		email_linea = (LinearLayout) findViewById(R.id.email_linea);
		email_linea.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == iv_titleBack) {
			finish();
		} else if (v == tel_linea) {
			String tel = tell.getText().toString().trim();
			// ACTION_CALL places the call directly instead of opening the dialer. The number is
			// the trimmed text of the tel view, so " 123 " becomes "tel:123".
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
			startActivity(intent);

		} else if (v == email_linea) {
			String email = emails.getText().toString().trim();
			// An empty email view does nothing, so no chooser appears until the server has filled
			// it.
			if(!StringUtils.isEmpty(email)){
				String[] tos = { email };  
				 intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);  
				 // The message/rfc822 type narrows the chooser to email apps. The recipient goes
				 // in as a one-element EXTRA_EMAIL array.
				 intent.setType("message/rfc822");     
				startActivity(Intent.createChooser(intent, "选择"));
			}
			
		}

	}

	/**
	 * 请求服务器 获取数据
	 */
	public void downLoad() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		loading_dialog.show();
		String url = URLS.PINGTAI + "&m=Cooperation&a=xi";
		StringRequest stringrequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						if (loading_dialog.isShowing() && loading_dialog != null) {
							loading_dialog.dismiss();
						}
						// Any failure here ends in the catch and shows the load-failure toast
						// instead of updating the views. This includes an absent "data" object,
						// which leaves jo null.
						try {
							JSONObject jsons = new JSONObject(data);
							String  code = jsons.optString("code");
							String message = jsons.optString("message");
							JSONObject jo = jsons.optJSONObject("data");
							String  email = jo.optString("email");
							String  tel = jo.optString("tel");
							String  content = jo.optString("content");
							String addtime = jo.optString("addtime");
							info.setText(content);
							tell.setText(tel);
							emails.setText(email);
							
						} catch (Exception e) {
							Toast.makeText(ActivityHeZuo.this, "数据加载失败", Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (loading_dialog.isShowing() && loading_dialog != null) {
							loading_dialog.dismiss();
						}

					}
				});
		requestQueue.add(stringrequest);
	}



}
