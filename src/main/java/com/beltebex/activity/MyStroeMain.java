/*
 * Shows the user's saved favourites in two tabs: goods (flag 1) and shops (flag 2). Task, ShopTask
 * and DeleteStoreUpTask each fetch a URL with HttpUtil.httpGet. Each one hands the reply to the
 * handler on the main thread, tagged with what 1, 3 or 2. The shared flag field decides which list
 * and adapter the click, long-press and delete-reply code use. A long press records the row and
 * favourite id and opens a dialog, and choosing its second entry sends the delete request.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.Adapter.MystoreUpAdapter;
import com.beltebex.Adapter.ShopStorAdapter;
import com.beltebex.JsonDatas.JsonSeverData;
import com.beltebex.JsonDatas.JsonShopData;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.DiaLogBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.bean.StoreAllBean;
import com.beltebex.bean.StoreSellerBean;
import com.beltebex.bean.StoreServeBean;
import com.beltebex.view.MyListDiaLog;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品收藏
 */
public class MyStroeMain extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ImageView iv_storeup_back;
	private ViewGroup tabs_goods;
	private ViewGroup tabs_shops;
	private TextView tv_titleName;
	/**
	 * One progress dialog is shared by all three tasks. Each task shows it in onPreExecute and
	 * dismisses it in onPostExecute, so overlapping tasks share a single indicator.
	 */
	private MyProgress loading_Dialog;
	private ListView listView;
	// "用户ID"
	private String user_id = "";
	// 收藏商品列表数据
	private List<StoreAllBean> storeAllBeanlist = null;
	/**
	 * 第一个按钮标识
	 **/
	public int flag = 0;// 区分tab

	private MystoreUpAdapter adapter;
	/**
	 * deletePosition and deleteId are written on each long press and read later by the dialog
	 * callback and by handler case 2. They only ever describe the most recently long-pressed row.
	 */
	private int deletePosition;
	private String deleteTitle = "提示";
	private String deleteId = "";
	private OutBean outBean;

	/**
	 * 商铺
	 */
	private List<ServeBean> listDatas;
	private ShopStorAdapter shopStorAdapter;
	private StoreAllBean storeAllBean;
	/**
	 * Holds the last raw JSON reply from a list load, either goods (case 1) or shops (case 3).
	 */
	String data;
	private Bundle bundle;
	/**
	 * Runs on the main thread because each task posts to it from onPostExecute. Both list cases
	 * build a fresh adapter and set it on the same ListView instead of updating the existing one,
	 * so switching tabs swaps the whole list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				data = (String) msg.obj;
				if (data != null) {
					storeAllBeanlist = JsonSeverData.parserStoreUpList(data);
					adapter = new MystoreUpAdapter(storeAllBeanlist,
							MyStroeMain.this);
					listView.setAdapter(adapter);
				}
				break;
			case 2:
				// Any exception from parsing the delete reply is swallowed. A malformed reply
				// therefore leaves the list unchanged and shows no toast.
				try {
					String jsonStr = (String) msg.obj;
					if (!StringUtils.isEmpty(jsonStr)) {
						JSONObject jsonObject = new JSONObject(jsonStr);
						if (jsonObject.optInt("code") == 40003) {
							ShowToatS(MyStroeMain.this,
									jsonObject.optString("message"));
							// 刷新界面
							if (flag == 1) {
								// On the goods tab the whole list is fetched again from the
								// server, rather than removing the row locally as the shop tab
								// does.
								new Task().execute(URLS.GET_STORUP_LIST
										+ "&favorites_type=1" + "&user_id="
										+ user_id);
							} else if (flag == 2) {
								// Shop tab removes the row locally: each shop is its own ServeBean,
								// and deletePosition is the row index saved on long press.
								if (listDatas != null) {
									listDatas.remove(deletePosition);
								}
								shopStorAdapter.notifyDataSetChanged();
							}
						} else {
							ShowToatS(MyStroeMain.this,
									jsonObject.optString("message"));
						}
					}
				} catch (Exception e) {
				}
				// Any code other than 40003 only shows the server message and leaves the list
				// untouched.
				break;

			case 3:
				data = (String) msg.obj;
				if (data != null) {
					listDatas = JsonShopData.parserStoreUpList(data);
					shopStorAdapter = new ShopStorAdapter(MyStroeMain.this,
							listDatas);
					listView.setAdapter(shopStorAdapter);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_storup_layout);
		ActivityManager.getAppManager().addActivity(this);
		// A single Bundle is reused for every jump, so keys accumulate. For example, after opening
		// a goods item, "Storserver" and "isServer" are still present when a shop is opened.
		this.bundle = new Bundle();
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("我的收藏");
		// Read once at creation. Every list URL built below appends this id.
		user_id = SharedUtil.getInstance(this).getUserId();
		this.listView = (ListView) findViewById(R.id.lv_public);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		tabs_goods = (ViewGroup) findViewById(R.id.MyStoryup_service_layout);
		tabs_goods.setOnClickListener(this);
		tabs_shops = (ViewGroup) findViewById(R.id.MyStorup_shop_layout);
		tabs_shops.setOnClickListener(this);
		iv_storeup_back = (ImageView) findViewById(R.id.iv_titleBack);
		iv_storeup_back.setOnClickListener(this);
		loading_Dialog = new MyProgress(this, R.style.dialog);
		// 初始化执行
		flag = 1;
		new Task().execute(URLS.GET_STORUP_LIST + "&favorites_type=" + 1
				+ "&user_id=" + user_id);
	}

	/**
	 * tvButton点击
	 */
	@Override
	public void onClick(View view) {
		// Each tab press starts a new fetch even if that tab is already selected. The background
		// drawables mark the chosen tab.
		if (view == iv_storeup_back) {
			finish();
		} else if (view == tabs_goods) {
			tabs_goods.setBackgroundResource(R.drawable.selected_drawable);
			tabs_shops.setBackgroundResource(R.drawable.no_selsec_drawable);
			flag = 1;
			new Task().execute(URLS.GET_STORUP_LIST + "&favorites_type=" + 1
					+ "&user_id=" + user_id);
		} else if (view == tabs_shops) {
			tabs_goods.setBackgroundResource(R.drawable.no_selsec_drawable);
			tabs_shops.setBackgroundResource(R.drawable.selected_drawable);
			flag = 2;
			new ShopTask().execute(URLS.GET_STORUP_LIST + "&favorites_type="
					+ 2 + "&user_id=" + user_id);
		}
	}

	/**
	 * listView 点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		if (flag == 1) {
			// Goods entry: the clicked row's entry holds only its own service and shop, at 0.
			bundle.putSerializable("Storserver", storeAllBeanlist.get(postion));
			// The detail screen receives the whole StoreAllBean plus the first shop's image array,
			// taken from the same entry.
			bundle.putInt("isServer", 3);
			bundle.putInt("isServers", 0);
			StoreSellerBean mSellerStoreBean = storeAllBeanlist.get(postion)
					.getSellerStoreBeans().get(0);
			bundle.putStringArray("image", mSellerStoreBean.getSeller_images());
			ActivityUtil.jump(this, SeverDetailActivity.class, 0, bundle);
		} else if (flag == 2) {
			// Shop entry: the clicked row's ServeBean holds only its own shop, at 0.
			SellerListBean mSellerListBean = listDatas.get(postion)
					.getSeller().get(0);
			String seller_id = mSellerListBean.getSeller_id();
			// The logo path from the list is prefixed with URLS.FULL_URL to form the image address
			// handed to ShopDetailActivity.
			bundle.putString("seller_id", seller_id);
			bundle.putString("img", URLS.FULL_URL
					+ listDatas.get(postion).getSeller().get(0)
							.getSeller_logo());
			ActivityUtil.jump(this, ShopDetailActivity.class, 0, bundle);
		}

	}

	/**
	 * 长按删除收藏
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (flag == 1) {
			// For goods, both the title and the favourite id come from the first ServeBeanrBean of
			// the pressed row.
			deleteTitle = storeAllBeanlist.get(position).getServeBeanrBeans()
					.get(0).getServe_title();
			deleteId = storeAllBeanlist.get(position).getServeBeanrBeans()
					.get(0).getFavorites_id();
		} else if (flag == 2) {
			deleteTitle = listDatas.get(position).getSeller().get(0)
					.getSeller_title();
			deleteId = listDatas.get(position).getSeller().get(0).getFavorites_id();
		}

		deletePosition = position;
		List<DiaLogBean> list_dialog = new ArrayList<DiaLogBean>();
		// The dialog shows two rows: the item title with id "1", which does nothing when chosen,
		// and "删除" with id "2", which triggers the delete.
		list_dialog.add(new DiaLogBean(deleteTitle, "1", false));
		list_dialog.add(new DiaLogBean("删除", "2", false));
		// 弹出操作框
		myDiaLog(list_dialog);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	// 执行弹框
	public void myDiaLog(final List<DiaLogBean> list_dialog) {
		final MyListDiaLog mDialog = new MyListDiaLog(this, list_dialog, 2);
		mDialog.show();
		// 点击回调
		mDialog.setClicklistener(new MyListDiaLog.ClickListenerInterface() {

			@Override
			public void doClck(int ClickPositon) {
				// ClickPositon indexes list_dialog, so 0 is the title row and 1 is the delete row.
				// The dialog is dismissed after either choice.
				if (list_dialog.get(ClickPositon) != null) {
					String idString = list_dialog.get(ClickPositon).getId();
					if (idString.equals("1")) {

					} else if (idString.equals("2")) {
						// 删除收藏
						if (flag == 1) {
							// Both tabs use the same delete URL. Only the deleteId captured on
							// long press tells goods and shop favourites apart.
							new DeleteStoreUpTask().execute(URLS.DEATE_STORE_UP_API
									+ "&id=" + deleteId);
						} else if (flag == 2) {
							new DeleteStoreUpTask().execute(URLS.DEATE_STORE_UP_API
									+ "&id=" + deleteId);
						}
					}
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Loads the goods favourites. A null reply posts nothing, so the previous list and adapter
	 * stay on screen.
	 */
	public class Task extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpGet(MyStroeMain.this, params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (loading_Dialog.isShowing() && loading_Dialog != null) {
				loading_Dialog.dismiss();
			}

			if (result != null) {

				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * Loads the shop favourites in the same way, but tags its reply with what 3 so the handler
	 * parses it as a shop list.
	 */
	public class ShopTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpGet(MyStroeMain.this, params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (loading_Dialog.isShowing() && loading_Dialog != null) {
				loading_Dialog.dismiss();
			}

			if (result != null) {
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * Sends the delete request and posts the reply as what 2. The handler reads flag only when the
	 * reply arrives, so the tab selected at that moment decides between reloading and removing a
	 * row locally.
	 */
	public class DeleteStoreUpTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpGet(MyStroeMain.this, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (loading_Dialog.isShowing() && loading_Dialog != null) {
				loading_Dialog.dismiss();
			}

			if (result != null) {
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = 2;
				handler.sendMessage(msg);
			}

		}

	}
}
