/*
 * Shows the user's coupons. On creation it fetches the coupon list with the stored user id, parses
 * the reply into YouHuiBean items on the main thread and binds them to the ListView. Tapping a row
 * opens YouhuiDetailActivity with that coupon's id.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.Adapter.YouhuiqAdapter;
import com.beltebex.JsonDatas.JsonYouhui;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.CouponList;
import com.beltebex.bean.YouHuiBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.List;

public class YouhuiActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView youhui_listView;
	private YouhuiqAdapter adapter;
	private ImageView iv_titleBack;
	private TextView tv_titleName;
	private CouponList couponListData;
	private List<YouHuiBean> youHuiBeanList = null;
	private MyProgress loading_dialog;
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_youhuiq_layout);
		ActivityManager.getAppManager().addActivity(this);
		// Read once here and appended to the list URL as user_id.
		user_id = SharedUtil.getInstance(this).getUserId();
		loading_dialog = new MyProgress(this, R.style.dialog);
		initView();

	}

	private void initView() {
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("我的优惠券");
		youhui_listView = (ListView) findViewById(R.id.youhui_listView);// 列表
		youhui_listView.setOnItemClickListener(this);

		// The request starts as soon as the views are bound; the loading dialog stays up until the
		// GET returns.
		new GetYouHuiTask().execute(URLS.GET_YOUHUIQ_LIST + "&user_id="
				+ user_id);
	}

	@Override
	public void onClick(View v) {

		if (v == iv_titleBack) {
			finish();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes youHuiBeanList, the same list passed to the adapter, so rows and
		// items line up.
		String coupon_id=youHuiBeanList.get(position).getCong_cou_id();
		bundle.putString("coupon_id",coupon_id );
		ActivityUtil.jump(this, YouhuiDetailActivity.class, 0, bundle);
	}

	public class GetYouHuiTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpGet(YouhuiActivity.this, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			// When the GET returns null, no message is posted and the list stays empty.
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
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result == null) {
					Toast.makeText(getApplicationContext(), "你没有领取优惠券",
							Toast.LENGTH_SHORT).show();
				} else {
					// The parsed list is kept in a field so onItemClick can look up coupon ids by
					// position.
					youHuiBeanList = JsonYouhui.JsonParaYouhui(result);
					adapter = new YouhuiqAdapter(youHuiBeanList, YouhuiActivity.this);
					youhui_listView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		}
	};

}
