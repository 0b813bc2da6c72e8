/*
 * Shows a paged list of nearby sellers that the user narrows with three drop-down menus: area, a
 * two-level category and sort order. onCreate builds a first query from the launching intent and
 * the stored location. LoadData then runs a SearchTask, and its parsed OutBean goes through the
 * handler, which appends the sellers to listDatas and keeps the bean as outBean. The menus are
 * filled from that latest bean. Picking a menu item clears the list, resets paging and rebuilds
 * the query with every current filter value, while CHANGE_URL and currentPage hold the query and
 * page that the load-more footer asks for next.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.Adapter.AreaAdapter;
import com.beltebex.Adapter.NearbyListAdapter;
import com.beltebex.Adapter.Sort1Adapter;
import com.beltebex.Adapter.Sort2Adapter;
import com.beltebex.Adapter.SortAdapter;
import com.beltebex.JsonDatas.JsonSearch;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.FoodBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.SellerListBean;
import com.beltebex.view.CustomListView;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearBySortActivity extends BaseActivity {
	private Intent intent;
	private TextView tv_titleName;
	private ImageView iv_topBack;
	private View line, popView;
	private ViewGroup tab1, tab2, tab3;
	private TextView tab1_All_txt, tab2_yj_txt, tab3r_paixu_txt;
	private SellerListBean mDatas;
	/**
	 * 初始化4个适配器
	 */
	private AreaAdapter areaAdapter;
	private SortAdapter sortAdapter;
	private Sort1Adapter sort1Adapter;
	private Sort2Adapter sort2Adapter;

	/**
	 * Holds whichever menu popup was built last; each tab click replaces it, and the item
	 * listeners dismiss this instance.
	 */
	private PopupWindow popWin;
	/**
	 * Replaced by every response that reaches the handler, including load-more pages, so the menus
	 * are built from the latest one.
	 */
	private OutBean outBean;// 一级二级数据
	/**
	 * Current filter values; an empty string still goes into the query as an empty parameter.
	 */
	private String categor_id = "";
	private String areaId = "";
	private String rankID = "";

	/**
	 * Parent category id, also the key into outBean.getMap() for the second menu column.
	 */
	private String fatherId = "";
	// 请求地址
	private String DEFULT_URL_FOR_CATEGOR = "";
	private String DEFULT_URL_FOR_AREA = "";
	private String DEFULT_URL_FOR_QUYU_ITEM = "";
	private String DEFULT_URL_FOR_CATEGOR_ITEM = "";
	private String DEFULT_URL_FOR_PAIXU_ITEM = "";
	/**
	 * Query of the last load without its page parameter; the load-more footer repeats it with
	 * currentPage.
	 */
	private String CHANGE_URL = "";
	private String city_id = "";
	private String city_name = "";
	private float lat = 0;
	private float lot = 0;
	private String Area_name;
	private String categor_title;// 大类目List类别标题
	private boolean isCategor;
	private MyProgress loading_dialog;// dialog
	/**
	 * List size before the latest append; Adapter() scrolls here so a new page shows from its
	 * first row. A first-page load resets it to 0.
	 */
	private int lastListPos = 0;
	private String LOADER_MORE_API = "";

	private NearbyListAdapter adapter;// nearby_listview对应的适配器
	/**
	 * True until Adapter() first runs; it chooses between creating the adapter and notifying it.
	 */
	private boolean isUserNotify = true;
	private List<SellerListBean> listDatas;
	private DisplayMetrics dm;

	private CustomListView nearby_listview;// 商家列表
	private ImageView nearby_search_btn;// 搜索按钮
	/**
	 * Page the next load-more asks for; LoadData raises it by one on each request, so after
	 * LoadData(url, 1) it is 2.
	 */
	private int currentPage = 1;
	private String cityId = "";

	/**
	 * Runs on the main thread with what == 1 from SearchTask.onPostExecute. outBean is set before
	 * the empty check, so even an empty page updates the menu data. An empty seller list only
	 * stops the footer and leaves listDatas untouched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				outBean = (OutBean) msg.obj;
				if (outBean == null) {
					Toast.makeText(getApplicationContext(), "暂无数据",
							Toast.LENGTH_SHORT).show();
				} else {
					if (outBean.getSellerList().size() == 0) {
						nearby_listview.onLoadMoreComplete();
						nearby_listview.setSelected(false);
						Toast.makeText(getApplicationContext(), "没有数据可供加载!",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// Appending is what lets pages pile up; the filter listeners clear listDatas
					// before they request a first page.
					listDatas.addAll(outBean.getSellerList());
					Adapter();
					nearby_listview.onLoadMoreComplete();
				}
				break;
			}
		};
	};

	// 点击事件
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Each tab highlights itself, clears the other two and opens its menu under the line
			// view.
			case R.id.tab1:
				tab1.setBackgroundResource(R.drawable.selected_drawable);
				tab2.setBackgroundResource(R.drawable.no_selsec_drawable);
				tab3.setBackgroundResource(R.drawable.no_selsec_drawable);
				showPopWindow1(line);
				break;
			case R.id.tab2:
				tab1.setBackgroundResource(R.drawable.no_selsec_drawable);
				tab2.setBackgroundResource(R.drawable.selected_drawable);
				tab3.setBackgroundResource(R.drawable.no_selsec_drawable);
				showPopWindow2(line);
				break;
			case R.id.tab3:
				tab1.setBackgroundResource(R.drawable.no_selsec_drawable);
				tab2.setBackgroundResource(R.drawable.no_selsec_drawable);
				tab3.setBackgroundResource(R.drawable.selected_drawable);
				showPopWindow3(line);
				break;
			case R.id.iv_titleBack:
				finish();
				break;
			case R.id.nearby_search_btn:
				// The bundle is empty, so none of the current filters are passed to the search
				// screen.
				Bundle bundle = new Bundle();
				ActivityUtil
						.jump(NearBySortActivity.this, NearbySearchActivity.class, 0, bundle);
				break;
			}
		}
	};

	// 区域适配器点击事件
	AdapterView.OnItemClickListener ArealvClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			// Clearing first keeps the new filter's first page from being appended to the old
			// results.
			if(listDatas!=null)
			{
				listDatas.clear();
			}
			if(adapter!=null)
			{
				adapter.notifyDataSetChanged();
			}
			if (popWin.isShowing() && popWin != null) {
				popWin.dismiss();
			}
			// Paging restarts; LoadData below raises currentPage to 2.
			currentPage = 1;

			tab1_All_txt.setText(outBean.getAreaList()[position].getCityName());
			areaId = outBean.getAreaList()[position].getCityID();
			// The query carries all four filter values, so choosing an area keeps the current
			// category and sort; for example, areaId 5 with no sort chosen ends in
			// "&areaId=5&fatherId=...&category_id=...&RankID=".
			DEFULT_URL_FOR_QUYU_ITEM = URLS.GET_AREA + "&CityID="
					+ city_id + "&longitude=" + lot + "&latitude=" + lat
					+ "&areaId=" + areaId + "&fatherId=" + fatherId
					+ "&category_id=" + categor_id + "&RankID=" + rankID;
			LoadData(DEFULT_URL_FOR_QUYU_ITEM, 1);
		}
	};

	AdapterView.OnItemClickListener sort1 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A first-level click loads nothing. It only sets fatherId, marks the chosen title and
			// fills the second column with the children that outBean.getMap() holds under that id.
			lv_pop2.setVisibility(View.VISIBLE);

			tab2_yj_txt.setText(outBean.getCategoryList()[position]
					.getCategory_title());
			fatherId = outBean.getCategoryList()[position].getCategory_id();
			sort1Adapter.choseItem = outBean.getCategoryList()[position]
					.getCategory_title();
			sort1Adapter.notifyDataSetInvalidated();
			if (outBean != null) {
				Map<String, FoodBean[]> map = outBean.getMap();
				// foodBean is shared with the sort2 listener, which indexes it by the clicked row,
				// so it must match what the second column shows.
				foodBean = map.get(fatherId);
				sort2Adapter = null;
				sort2Adapter = new Sort2Adapter(foodBean,
						NearBySortActivity.this);
				lv_pop2.setAdapter(sort2Adapter);
			}
		}
	};

	AdapterView.OnItemClickListener sort2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(listDatas!=null)
			{
				listDatas.clear();
			}
			if(adapter!=null)
			{
				adapter.notifyDataSetChanged();
			}
			if (popWin.isShowing() && popWin != null) {
				popWin.dismiss();
			}
			currentPage = 1;
			// categor_id is the second-level id; fatherId stays as set by the first column or by
			// the intent.
			categor_id = foodBean[position].getCategory_id();

			tab2_yj_txt.setText(foodBean[position].getCategory_title());

			// Keeps the area and the chosen sort, as the other filters do.
			DEFULT_URL_FOR_CATEGOR_ITEM = URLS.GET_AREA + "&CityID="
					+ city_id + "&longitude=" + lot + "&latitude=" + lat
					+ "&areaId=" + areaId + "&fatherId=" + fatherId
					+ "&category_id=" + categor_id + "&RankID=" + rankID;
			LoadData(DEFULT_URL_FOR_CATEGOR_ITEM, 1);
		}
	};
	/**
	 * Children of the current parent category, set by showPopWindow2 and by the sort1 listener.
	 */
	FoodBean[] foodBean;
	/**
	 * Second column of the category menu; showPopWindow2 assigns it and the sort1 listener makes
	 * it visible.
	 */
	ListView lv_pop2;

	// 排序点击事件
	AdapterView.OnItemClickListener poplvClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			if(listDatas!=null)
			{
				listDatas.clear();
			}
			if(adapter!=null)
			{
				adapter.notifyDataSetChanged();
			}
			
			currentPage = 1;
			if (popWin.isShowing() && popWin != null) {
				popWin.dismiss();
			}
			// The title and id come from the clicked row of outBean.getSortData(); the area and
			// category filters are kept in the query below.
			tab3r_paixu_txt.setText(outBean.getSortData()[position].getSort_title());
			rankID = outBean.getSortData()[position].getSort_id();

			DEFULT_URL_FOR_PAIXU_ITEM = URLS.GET_AREA + "&CityID="
					+ city_id + "&longitude=" + lot + "&latitude=" + lat
					+ "&areaId=" + areaId + "&fatherId=" + fatherId
					+ "&category_id=" + categor_id + "&RankID=" + rankID;
			LoadData(DEFULT_URL_FOR_PAIXU_ITEM, 1);
		}
	};

	/**
	 * Shows listDatas in nearby_listview. The first call creates NearbyListAdapter and sets the
	 * row listener, and later calls only notify it. For example, a first page of 10 scrolls to 0
	 * and sets lastListPos to 10; a second page of 10 scrolls to 10, the first new row, and then
	 * sets 20.
	 */
	private void Adapter() {

		nearby_listview.setVerticalScrollBarEnabled(false);// 取消滚动条

		// 将listview默认定位在离开的位置上
		nearby_listview.setSelection(lastListPos);
		if (isUserNotify) {
			adapter = new NearbyListAdapter(this, listDatas);
			nearby_listview.setAdapter(adapter);
			isUserNotify = false;
			nearby_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// 列表带有头部视图，位置需减一
							mDatas = listDatas.get(position - 1);
							String seller_id = mDatas.getSeller_id();
							intent = new Intent(NearBySortActivity.this,
									ShopDetailActivity.class);
							// The detail screen gets the seller id, the value 2 under "Server" and
							// the logo URL built by prefixing URLS.FULL_URL.
							intent.putExtra("Server", 2);
							intent.putExtra(
									"img",
									URLS.FULL_URL
											+ mDatas.getSeller_logo());
							intent.putExtra("seller_id", seller_id);
							startActivity(intent);

						}
					});
		} else {
			adapter.notifyDataSetChanged();
		}
		lastListPos = listDatas.size();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_sort_layout);
		ActivityManager.getAppManager().addActivity(this);
		intent = getIntent();
		// The dialog and listDatas must exist before the first LoadData, since SearchTask shows
		// the dialog at once and the handler appends to the list.
		loading_dialog = new MyProgress(this, R.style.dialog);
		listDatas = new ArrayList<SellerListBean>();
		isUserNotify = true;
		currentPage = 1;
		// The stored coordinates are read once here and reused in every query this screen builds.
		lot = ShareDoubleLot.getDoubleLot(this);
		lat = ShareDoubleLat.getDoubleLat(this);
		// When opened from a category entry, the list loads at once, filtered by the parent
		// category; from an area entry, filtered by that area.
		isCategor = intent.getBooleanExtra("isCategory", false);
		fatherId = intent.getStringExtra("category_id");
		city_id = SharedUtil.getInstance(this).getLocationCityName();
		// ---------------------------从大类目进来直接就是显示的数据-----------------------------------
		if (isCategor) {
			categor_title = intent.getStringExtra("category_title");
			// This first query has only the parent category; area, second-level category and sort
			// are added once the user picks them from the menus.
			DEFULT_URL_FOR_CATEGOR = URLS.GET_AREA
					+ "&CityID=" + city_id + "&longitude=" + lot
					+ "&latitude=" + lat + "&fatherId=" + fatherId;
			LoadData(DEFULT_URL_FOR_CATEGOR, 1);
		} else {
			// 从区域进来：按区域显示数据，不限类目
			fatherId = "";
			// Clearing fatherId above keeps a missing extra from going into later queries as the
			// text "null".
			Area_name = intent.getStringExtra("area_name");
			areaId = intent.getStringExtra("areaId");
			DEFULT_URL_FOR_AREA = URLS.GET_AREA
					+ "&CityID=" + city_id + "&longitude=" + lot
					+ "&latitude=" + lat + "&areaId=" + areaId;
			LoadData(DEFULT_URL_FOR_AREA, 1);
		}

		// The load result reaches the handler through the main thread only after onCreate returns,
		// so the views found here exist by then.
		initView();

	}

	/**
	 * Starts one SearchTask for the given page. For example, LoadData(u, 1) requests u + "&p=1",
	 * stores u in CHANGE_URL and leaves currentPage at 2, so the next load-more requests u +
	 * "&p=2".
	 */
	private void LoadData(String url, int pager) {

		// A first page shows the list from its top.
		if (pager == 1) {
			lastListPos = 0;
		}
		LOADER_MORE_API = url + "&p=" + pager;
		CHANGE_URL = url;
		new SearchTask().execute(LOADER_MORE_API);
		currentPage++;
	}

	/**
	 * Finds the views and wires the listeners. The tab labels show the entry filter only when
	 * onCreate set Area_name or categor_title, so only the tab for the entry used is highlighted.
	 */
	private void initView()
	{

		dm = getResources().getDisplayMetrics();
		line = findViewById(R.id.line);
			
		//-----------------------------------初始化控件---------------------------
		
		nearby_listview = (CustomListView) findViewById(R.id.nearby_listview);//商家列表
		
		iv_topBack = (ImageView) findViewById(R.id.iv_titleBack);//返回箭头
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);

		nearby_search_btn = (ImageView) findViewById(R.id.nearby_search_btn);//搜索按钮
		nearby_search_btn.setOnClickListener(click);
		tab1 = (ViewGroup) findViewById(R.id.tab1);//区域
		tab2 = (ViewGroup) findViewById(R.id.tab2);// 分类
		tab3 = (ViewGroup) findViewById(R.id.tab3);// 排序
		tv_titleName.setText("商家");
		tv_titleName.setVisibility(View.VISIBLE);

		iv_topBack.setOnClickListener(click);
		tab1.setOnClickListener(click);
		tab2.setOnClickListener(click);
		tab3.setOnClickListener(click);

		// 区域
		tab1_All_txt = (TextView) findViewById(R.id.tab1_All_txt);
		if (Area_name != null) {
			tab1_All_txt.setText(Area_name);
			tab1.setBackgroundResource(R.drawable.selected_drawable);
		}
		// 商家分类
		tab2_yj_txt = (TextView) findViewById(R.id.tab2_yj_txt);
		if (categor_title != null) {
			tab2_yj_txt.setText(categor_title);
			tab2.setBackgroundResource(R.drawable.selected_drawable);
		}

		// 排序
		tab3r_paixu_txt = (TextView) findViewById(R.id.tab3r_paixu_txt);
		// Pull-to-refresh closes its header after 1000 ms and sends no request.
		nearby_listview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				nearby_listview.postDelayed(new Runnable() {
					@Override
					public void run() {

						nearby_listview.onRefreshComplete();
					}
				}, 1000);
			}
		});

		// Load-more waits 1000 ms, then asks for the next page of the last query.
		nearby_listview
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						nearby_listview.postDelayed(new Runnable() {
							@Override
							public void run() {
								LoadData(CHANGE_URL, currentPage);
							}
						}, 1000);
					}
				});

	}

	// 下拉菜单
	// 区域
	private void showPopWindow1(View v) {

		// Builds a new full-size area grid on every click; it is shown only once outBean exists,
		// that is, after a first response.
		View popView = LayoutInflater.from(this).inflate(
				R.layout.quyu_gridview,
				null);
		popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		GridView lv_pop = (GridView) popView
				.findViewById(R.id.quyu_gridView_1);
		if(outBean!=null)
		{			
			areaAdapter = new AreaAdapter(this, outBean.getAreaList());
			lv_pop.setAdapter(areaAdapter);
			lv_pop.setOnItemClickListener(ArealvClick);
			// On older platform versions a focusable popup closes on outside touches or the back
			// key only when it has a background, hence the empty BitmapDrawable.
			popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
			popWin.showAsDropDown(v, 0, 0);
			popWin.update();
		}

	}
	// 分类
	private void showPopWindow2(View v) {

		// Two-column category menu: column one is marked by the current tab2 text, and column two
		// lists the children of the current fatherId. Unlike the other two menus, it is shown even
		// before any response, with no adapters set.
		View popView = LayoutInflater.from(this).inflate(R.layout.poplayout, null);
		popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		 ListView lv_pop1 = (ListView) popView.findViewById(R.id.lv_pop1);
		lv_pop1.setOnItemClickListener(sort1);

		 lv_pop2 = (ListView) popView.findViewById(R.id.lv_pop2);
		lv_pop2.setOnItemClickListener(sort2);
		if(outBean!=null)
		{
			sort1Adapter = new Sort1Adapter(outBean.getCategoryList(),this);
			sort1Adapter.choseItem = tab2_yj_txt.getText().toString();
			lv_pop1.setAdapter(sort1Adapter);
			
			Map<String, FoodBean[]> map = outBean.getMap();
		foodBean = map.get(fatherId);
			sort2Adapter = new Sort2Adapter(foodBean,this);
			lv_pop2.setAdapter(sort2Adapter);
		}
		
		popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popWin.showAsDropDown(v, 0, 0);
		popWin.update();
		popWin.setOutsideTouchable(true);
	}
	// 排序
	private void showPopWindow3(View v) {

		// Reuses the category layout with its second column hidden; the local lv_pop2 leaves the
		// field of that name untouched.
		View popView = LayoutInflater.from(this).inflate(R.layout.poplayout, null);
		popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		ListView lv_pop1 = (ListView) popView.findViewById(R.id.lv_pop1);
		ListView lv_pop2 = (ListView) popView.findViewById(R.id.lv_pop2);
		lv_pop2.setVisibility(View.GONE);
		
		if(outBean!=null)
		{
			sortAdapter = new SortAdapter(outBean.getSortData(),this);
			lv_pop1.setAdapter(sortAdapter);
			lv_pop1.setOnItemClickListener(poplvClick);
			popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
			popWin.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 异步数据加载
	 */
	public class SearchTask extends AsyncTask<String, Integer, OutBean> {

		/** 准备任务 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		/** 下载 */
		@Override
		protected OutBean doInBackground(String... params) {

			// Parsing happens here in the background, so onPostExecute only dispatches the result.
			String response = HttpUtil.httpGet(NearBySortActivity.this,
					params[0]);
			return JsonSearch.PraseFpData(response);
		}

		/** 回调 */
		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);

			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}

			// A null parse result, from a failed request or bad JSON, resets the load-more footer
			// and gives a toast. The handler is not called, so the list and the menus stay unchanged.
			if (result != null) {
				// what 1 selects the only case the handler handles.
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			} else {
				nearby_listview.onLoadMoreComplete();
				Toast.makeText(NearBySortActivity.this, "数据加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
