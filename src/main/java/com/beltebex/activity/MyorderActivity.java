/*
 * Shows the current user's orders in one list with three tabs, each loading a different order list
 * from the server, and deletes an order after a long press. A tab click or onResume starts an
 * AsyncTask that fetches JSON over HTTP on a background thread and parses it into ServeBean rows.
 * Its onPostExecute hides the progress dialog and posts the list to handler with a what code of 1,
 * 2 or 3 naming the tab. The handler stores the list in serveBean and binds a fresh adapter, while
 * flag records the active tab so later refreshes and delete results reach the matching adapter.
 * Long press saves the row's position and id, and the delete response comes back as what 4.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.Adapter.ConsumptionAdapter;
import com.beltebex.Adapter.MyorderListAdapter;
import com.beltebex.JsonDatas.JsonMyorderAll;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.DiaLogBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.view.MyListDiaLog;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的订单页面
 */
public class MyorderActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private TextView tv_titleName;
	private ImageView iv_titleBack;
	/**
	 * Starts empty, is replaced in onCreate from shared storage, and is appended to every list
	 * request as the user_id query value.
	 */
	private String user_id = "";
	/**
	 * Reused for every detail jump; only the "id" key is written, so each click overwrites the
	 * previous order id.
	 */
	private Bundle bundle = null;
	private ListView all_listview;//订单列表
	private ViewGroup Morder_All_layout;
	private TextView Morder_All_txt; // 全部订单
	private ViewGroup Myorder_yj_layout;
	private TextView Myorder_yj_txt;
	private ViewGroup Myorder_No_layout;
	private TextView Myorder_No_txt;
	private MyProgress loading_dialog;
	private MyorderListAdapter adapter;
	private ConsumptionAdapter consumptionAdapter;
	/**
	 * Rows of the list currently bound; the handler replaces this reference on each load, and item
	 * clicks, long clicks and deletes index into it by list position.
	 */
	private List<ServeBean> serveBean;
	/**
	 * flag is the active tab (1 all, 2 the yj tab, 3 the No tab) and chooses what onResume reloads
	 * and which adapter a delete refreshes; deletePosition is the row picked by the last long
	 * press.
	 */
	private int flag = 0,deletePosition;
	/**
	 * Both are set on each long press from the chosen row; deleteId goes into the delete request
	 * and deleteTitle labels the first dialog entry.
	 */
	private String deleteTitle="提示",deleteId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user_id = SharedUtil.getInstance(this).getUserId();
		setContentView(R.layout.my_order_list);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		bundle = new Bundle();
		// Tab 1 is the starting tab, so the onResume that follows onCreate loads all orders.
		flag = 1;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("我的订单");

		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		
		all_listview = (ListView) findViewById(R.id.lv_public);
		all_listview.setOnItemClickListener(this);
		all_listview.setOnItemLongClickListener(this);
		
		Morder_All_layout = (ViewGroup) findViewById(R.id.Morder_All_layout);
		Morder_All_layout.setOnClickListener(this);
		
		Morder_All_txt = (TextView) findViewById(R.id.Morder_All_txt);
		
		Myorder_yj_layout = (ViewGroup) findViewById(R.id.Myorder_yj_layout);
		Myorder_yj_layout.setOnClickListener(this);
		
		Myorder_yj_txt = (TextView) findViewById(R.id.Myorder_yj_txt);
		
		Myorder_No_layout = (ViewGroup) findViewById(R.id.Myorder_No_layout);
		Myorder_No_layout.setOnClickListener(this);
		
		Myorder_No_txt = (TextView) findViewById(R.id.Myorder_No_txt);
	}

	@Override
	public void onClick(View v) {
		// Each tab case resets all three tabs with setDefault, highlights the chosen one, sets
		// flag and starts that tab's task; the task's result later replaces the list through
		// handler.
		switch (v.getId()) {
		case R.id.iv_titleBack:
			finish();
			break;
		case R.id.Morder_All_layout://全部订单
			setDefault();
			flag = 1;
			// The old list is cleared, and its adapter told, before the new fetch so it no longer
			// shows rows from another tab while the request runs; the handler later replaces
			// serveBean with the parsed result.
			if(serveBean !=null){
				serveBean.clear();
				((BaseAdapter) all_listview.getAdapter()).notifyDataSetChanged();
			}
			Morder_All_txt.setTextColor(getResources().getColor(R.color.blue));
			Morder_All_layout.setBackgroundResource(R.drawable.selected_drawable);
			new AllOrderTask().execute(URLS.MY_ALL_ORDER + "&user_id="+ user_id);
			break;
		case R.id.Myorder_yj_layout:

			setDefault();
			flag = 2;
			if(serveBean != null){
				serveBean.clear();
				((BaseAdapter) all_listview.getAdapter()).notifyDataSetChanged();
			}
			Myorder_yj_layout.setBackgroundResource(R.drawable.selected_drawable);
			Myorder_yj_txt.setTextColor(getResources().getColor(R.color.blue));
			new YixiafeiOrderTask().execute(URLS.MYED__ORDER_API + "&user_id="+ user_id);
			break;
		// Here flag and the clear come before setDefault, unlike the other two tabs; the end state
		// is the same.
		case R.id.Myorder_No_layout:
			flag = 3;
			if(serveBean!= null ){
				serveBean.clear();
				((BaseAdapter) all_listview.getAdapter()).notifyDataSetChanged();
			}
			setDefault();
			Myorder_No_layout.setBackgroundResource(R.drawable.selected_drawable);
			Myorder_No_txt.setTextColor(getResources().getColor(R.color.blue));
			new NoOrderTask().execute(URLS.DONOT_ORDERLIST + "&user_id="+ user_id);
			break;
		default:
			break;
		}

	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only tabs 1 and 2 are refetched on resume; with flag 3 the list stays as last loaded.
		// Because onResume also runs right after onCreate, this is where the first load of all
		// orders happens.
		if(flag==1){
			new AllOrderTask().execute(URLS.MY_ALL_ORDER + "&user_id="+ user_id);
		}else if(flag == 2){
			new YixiafeiOrderTask().execute(URLS.MYED__ORDER_API + "&user_id="+ user_id);
		}
	};
	
	
	/**
	 * 全部订单
	 */
	public class AllOrderTask extends AsyncTask<String, Integer, List<ServeBean>>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request and dismissed in onPostExecute; the three list tasks and
			// the delete task share this one dialog.
			loading_dialog.show();
		}

		@Override
		protected List<ServeBean> doInBackground(String... param) {
			// Runs off the main thread; the response is parsed here too, so only the finished list
			// crosses back to the UI thread.
			String str = HttpUtil.httpGet(MyorderActivity.this, param[0]);
			return JsonMyorderAll.parserOrderList(str);
		}

		@Override
		protected void onPostExecute(List<ServeBean> result) {
			super.onPostExecute(result);
			if(loading_dialog.isShowing() && loading_dialog != null){
				loading_dialog.dismiss();
			}
			// Passes the parsed list to handler with what 1 so the all-orders branch binds it.
			Message message = handler.obtainMessage();
			message.obj = result;
			message.what = 1;
			handler.sendMessage(message);
		}

	}
	
	/**
	 * Same fetch and parse as AllOrderTask against the MYED__ORDER_API address, reported to
	 * handler as what 2.
	 */
	public class YixiafeiOrderTask extends AsyncTask<String, Integer, List<ServeBean>>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected List<ServeBean> doInBackground(String... param) {
			String str = HttpUtil.httpGet(MyorderActivity.this, param[0]);
			return JsonMyorderAll.parserOrderList(str);
		}

		@Override
		protected void onPostExecute(List<ServeBean> result) {
			super.onPostExecute(result);
			if(loading_dialog.isShowing() && loading_dialog != null){
				loading_dialog.dismiss();
			}
			Message message = handler.obtainMessage();
			message.obj = result;
			message.what = 2;
			handler.sendMessage(message);
		}

	}
	
	
	/**
	 * Loads the DONOT_ORDERLIST address and reports as what 3, which binds MyorderListAdapter
	 * instead of ConsumptionAdapter.
	 */
	public class NoOrderTask extends AsyncTask<String, Integer, List<ServeBean>>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected List<ServeBean> doInBackground(String... param) {
			String str = HttpUtil.httpGet(MyorderActivity.this, param[0]);
			return JsonMyorderAll.parserOrderList(str);
		}

		@Override
		protected void onPostExecute(List<ServeBean> result) {
			super.onPostExecute(result);
			if(loading_dialog.isShowing() && loading_dialog != null){
				loading_dialog.dismiss();
			}
			Message message = handler.obtainMessage();
			message.obj = result;
			message.what = 3;
			handler.sendMessage(message);
		}

	}
	
	/**
	 * 删除订单
	 */
	public class DeleteOrderTask extends AsyncTask<String, Integer, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			// Returns the raw response text; it is parsed as JSON only in handler case 4.
			return HttpUtil.httpGet(MyorderActivity.this, param[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(loading_dialog.isShowing() && loading_dialog != null){
				loading_dialog.dismiss();
			}
			// A null response sends no message, so the list is left unchanged and no toast
			// appears.
			if(result!=null)
			{
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 4;
				handler.sendMessage(message);
			}
			
		}

	}

	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Each list case builds a new adapter over the received list rather than updating
				// the old one; ConsumptionAdapter gets the tab number 1 or 2 as its third
				// argument.
				serveBean = (List<ServeBean>) msg.obj;
				consumptionAdapter = new ConsumptionAdapter(MyorderActivity.this,serveBean,1);
				all_listview.setAdapter(consumptionAdapter);
				break;
			case 2:
				serveBean = (List<ServeBean>) msg.obj;
				consumptionAdapter = new ConsumptionAdapter(MyorderActivity.this,serveBean,2);
				all_listview.setAdapter(consumptionAdapter);
				break;
			case 3:
				serveBean = (List<ServeBean>) msg.obj;
				adapter = new MyorderListAdapter(serveBean,MyorderActivity.this);
				all_listview.setAdapter(adapter);
				break;
			case 4:
				try {
					String str = (String) msg.obj;
					if(!StringUtils.isEmpty(str))
					{
						// Only a response whose code field is 50003 removes a row; any other code
						// just shows the server's message. Text that is not valid JSON throws into
						// the catch below, so nothing is shown.
						JSONObject json = new JSONObject(str);
						if(json.optInt("code")==50003)
						{
							// flag chooses which adapter to notify: tabs 1 and 2 use consumptionAdapter, tab
							// 3 uses adapter, matching the adapter set in cases 1 to 3.
							if(flag == 1 || flag ==2)
							{
								ShowToatS(MyorderActivity.this,json.optString("message"));
								if(serveBean!=null)
								{
									// Removes the row saved by the last long press, e.g. a long
									// press on the third row sets deletePosition to 2 and this
									// removes index 2, then the adapter redraws from the shortened
									// list.
									serveBean.remove(deletePosition);
									consumptionAdapter.notifyDataSetChanged();//刷新数据
								}
								
							}else if(flag ==3){
								ShowToatS(MyorderActivity.this,json.optString("message"));
								if(serveBean!=null)
								{
									serveBean.remove(deletePosition);
									adapter.notifyDataSetChanged();
								}
							}
							
						}else{
							ShowToatS(MyorderActivity.this,json.optString("message"));
						}
					}
						
				} catch (Exception e) {
					
				}
				
				break;
			default:
				break;
			}
		};
	};

	/*
	 * 恢复选项卡默认背景和文字颜色
	 */
	public void setDefault() {
		
		// Puts all three tabs back to the unselected background and black text so the caller can
		// then highlight just one.
		Morder_All_layout.setBackgroundResource(R.drawable.no_selsec_drawable);

		Myorder_yj_layout.setBackgroundResource(R.drawable.no_selsec_drawable);

		Myorder_No_layout.setBackgroundResource(R.drawable.no_selsec_drawable);

		Myorder_yj_txt.setTextColor(getResources().getColor(R.color.text_colo_black));

		Myorder_No_txt.setTextColor(getResources().getColor(R.color.text_colo_black));

		Morder_All_txt.setTextColor(getResources().getColor(R.color.text_colo_black));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes serveBean directly, the same list the current adapter shows; rows with
		// an empty order id open nothing.
		String ordersId = serveBean.get(position).getOrders_id();
		if(!StringUtils.isEmpty(ordersId))
		{
			bundle.putString("id", ordersId);
			ActivityUtil.jump(this, ActivityOrderDetial.class,0,bundle);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Position, id and title are kept in fields because the delete request and its result are
		// handled later, after the dialog click and the network call.
		deletePosition = position;
		deleteId = serveBean.get(position).getOrders_id();
		deleteTitle = serveBean.get(position).getServe_title();
		final List<DiaLogBean> list_dialog = new ArrayList<DiaLogBean>();
		// The ids "1" and "2" are what doClck compares; the first entry shows the row title and
		// the second is the delete action.
		list_dialog.add(new DiaLogBean(deleteTitle, "1", false));
		list_dialog.add(new DiaLogBean("删除", "2", false));
		myDiaLog(list_dialog);
		return true;
	}
	public void myDiaLog(final List<DiaLogBean> list_dialog){
		final MyListDiaLog mDialog = new MyListDiaLog(this, list_dialog, 2);
		mDialog.show();
		mDialog.setClicklistener(new MyListDiaLog.ClickListenerInterface() {
			@Override
			public void doClck(int ClickPositon) {
				// ClickPositon indexes list_dialog; picking entry "1" only closes the dialog,
				// while entry "2" sends the delete for deleteId.
				if (list_dialog.get(ClickPositon) != null) {
					String id = list_dialog.get(ClickPositon).getId();
					if(id.equals("1"))
					{
					}else if(id.equals("2"))
					{
						new DeleteOrderTask().execute(URLS.DELETE_ORDERLIST + "&id="+ deleteId);
					}
					// The dialog closes for either choice, before any delete result arrives.
					mDialog.dismiss();
				}
			};
		});
	}
}
