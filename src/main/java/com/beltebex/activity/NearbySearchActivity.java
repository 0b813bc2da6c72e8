/*
 * Runs a keyword search for nearby sellers and shows the results in a paged list that can be
 * filtered by area, category and sort order. startSearch builds a base URL from the stored city
 * value and the encoded keyword; LoadData adds a page number and starts a SearchTask, which
 * fetches and parses the reply off the main thread and passes it to the handler. The handler keeps
 * the parsed OutBean, which also feeds the three filter popups, and appends its sellers to
 * listDatas. Choosing a filter clears the list, builds a URL from the base plus the current filter
 * ids and loads page 1 again, while load-more asks CHANGE_API for currentPage.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.Adapter.NearbyListAdapter;
import com.beltebex.Adapter.SearchAreaAdapter;
import com.beltebex.Adapter.Sort1Adapter;
import com.beltebex.Adapter.Sort2Adapter;
import com.beltebex.Adapter.SortAdapter;
import com.beltebex.JsonDatas.JsonSearch;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.FoodBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.SellerListBean;
import com.beltebex.view.CustomListView;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbySearchActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private ImageView Btn_back, Btn_search;
	private CustomListView lv_public;
	private EditText Sh_editText;
	private ViewGroup S_radiogroup, S_tab1, S_tab2, S_tab3;

	/**
	 * search holds the URL-encoded keyword; Search_url is the base URL that every filter URL is
	 * built on; area_id, category_id, rankID and fatherId are the current filter ids and start
	 * empty, so an unset filter is sent as an empty parameter.
	 */
	private String search = "", 
			Search_url = "", 
			keyword = "",
			DEFULT_AREAR_API = "", 
			DEFULT_CATGROY_API = "",
			DEFULT_SORT_API = "",
			area_id = "", 
			category_id = "", 
			rankID = "", 
			fatherId = "";
	/**
	 * Subcategories of the parent chosen in the category popup; sort2 indexes this array with the
	 * clicked position.
	 */
	FoodBean[] foodBean;
	private String CityId = "";
	private TextView S_tab3_No_txt, S_tab2_yj_txt, S_tab1_All_txt;
	private OutBean outBean;
	private PopupWindow popWin;
	private List<SellerListBean>listDatas;
	private SellerListBean mDatas;
	private NearbyListAdapter listAdapter;
	private MyProgress loading_dialog;
	private SortAdapter sortAdapter;
	private SearchAreaAdapter areaAdapter;
	private Sort1Adapter sort1Adapter;
	private Sort2Adapter sort2Adapter;
	/**
	 * List position to scroll to on the next render: 0 for a first page, otherwise the old item
	 * count, which is the first newly appended row.
	 */
	private int lastListPos=0;
	/**
	 * True until the first render creates the list adapter; it is never set back, so later renders
	 * only notify the adapter.
	 */
	private boolean isUserNotify=true;
	/**
	 * Next page to request; LoadData increments it after each request, even if that request later
	 * fails.
	 */
	private int currentPage=1;
	private  String LOADER_MORE_API="";
	private String CHANGE_API="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(NearbySearchActivity.this,
				R.style.dialog);
		// The stored location value is sent as the CityID parameter of every search URL.
		CityId=SharedUtil.getInstance(this).getLocationCityName();
		mDatas=new SellerListBean();
		listDatas=new ArrayList<SellerListBean>();
		initView();
	}

	private void initView() {
		Btn_back = (ImageView) this.findViewById(R.id.search_back);
		Btn_back.setOnClickListener(this);
		Btn_search = (ImageView) this.findViewById(R.id.btn_search_page);
		Btn_search.setOnClickListener(this);
		Sh_editText = (EditText) findViewById(R.id.S_editText);
		Sh_editText.setOnEditorActionListener(this);
		lv_public = (CustomListView) findViewById(R.id.search_listview_l);
		S_radiogroup = (ViewGroup) findViewById(R.id.S_radiogroup);
		S_tab1 = (ViewGroup) findViewById(R.id.S_tab1);
		S_tab2 = (ViewGroup) findViewById(R.id.S_tab2);
		S_tab3 = (ViewGroup) findViewById(R.id.S_tab3);
		S_tab1.setOnClickListener(this);
		S_tab2.setOnClickListener(this);
		S_tab3.setOnClickListener(this);
		S_tab3_No_txt = (TextView) findViewById(R.id.S_tab3_No_txt);
		S_tab2_yj_txt = (TextView) findViewById(R.id.S_tab2_yj_txt);
		S_tab1_All_txt = (TextView) findViewById(R.id.S_tab1_All_txt);
		
		// 设置下拉刷新
		lv_public.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down refresh reloads nothing; it only closes the refresh header after one
				// second.
				lv_public.postDelayed(new Runnable() {
					@Override
					public void run() {
						lv_public.onRefreshComplete();
					}
				}, 1000);
			}
		});

		// 设置加载更多
		lv_public.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Requests the next page of the last URL passed to LoadData; before any search
				// CHANGE_API is empty.
				LoadData(CHANGE_API, currentPage);
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		/**
		 * 判断是否是搜索键
		 */
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String search = Sh_editText.getText().toString();
			if (StringUtils.isEmpty(search)) {
				ShowToatS(this, "请输入关键字");
			} else {
				S_radiogroup.setVisibility(View.VISIBLE);
				startSearch();
			}
		}
		// Returning false leaves the editor free to apply its own default handling of the action.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			this.finish();
			break;
		case R.id.btn_search_page:
			String search = Sh_editText.getText().toString();
			if (StringUtils.isEmpty(search)) {
				ShowToatS(this, "请输入关键字");
			} else {
				S_radiogroup.setVisibility(View.VISIBLE);
				startSearch();
			}
			break;
		case R.id.S_tab1:
			S_tab1.setBackgroundResource(R.drawable.selected_drawable);
			S_tab2.setBackgroundResource(R.drawable.no_selsec_drawable);
			S_tab3.setBackgroundResource(R.drawable.no_selsec_drawable);
			shouQuyuWindle(S_tab1);
			break;
		case R.id.S_tab2:
			S_tab1.setBackgroundResource(R.drawable.no_selsec_drawable);
			S_tab2.setBackgroundResource(R.drawable.selected_drawable);
			S_tab3.setBackgroundResource(R.drawable.no_selsec_drawable);
			showCatgopryWindow(S_tab2);
			break;
		case R.id.S_tab3:
			S_tab1.setBackgroundResource(R.drawable.no_selsec_drawable);
			S_tab2.setBackgroundResource(R.drawable.no_selsec_drawable);
			S_tab3.setBackgroundResource(R.drawable.selected_drawable);
			showSortWindow(S_tab3);
			break;

		default:
			break;
		}
	}

	public int flag = 1;

	private void showSortWindow(ViewGroup view) {
		final View popView = LayoutInflater.from(this).inflate(
				R.layout.poplayout, null);
		// The window fills the parent and is focusable so it receives key and touch input while
		// open.
		popWin = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		final ListView lv_pop1 = (ListView) popView.findViewById(R.id.lv_pop1);
		final ListView lv_pop2 = (ListView) popView.findViewById(R.id.lv_pop2);
		// Sort choices are a single level, so the second list stays hidden.
		lv_pop2.setVisibility(View.GONE);
		// outBean is set only after a search result arrives; before that the window is not shown.
		if (outBean == null) {
			return;
		}
		sortAdapter = new SortAdapter(outBean.getSortData(), NearbySearchActivity.this);
		lv_pop1.setAdapter(sortAdapter);
		lv_pop1.setOnItemClickListener(SortListener);
		// A background drawable lets the popup be dismissed by an outside touch or the back key.
		popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popWin.showAsDropDown(view, 0, 0);
		popWin.update();
		popWin.setOutsideTouchable(true);

	}

	/**
	 * Two-level category menu: lv_pop1 lists parent categories and lv_pop2 lists the subcategories
	 * stored in the OutBean map under a parent id.
	 */
	private void showCatgopryWindow(View view) {
		final View popView = LayoutInflater.from(this).inflate(
				R.layout.poplayout, null);
		popWin = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		final ListView lv_pop1 = (ListView) popView.findViewById(R.id.lv_pop1);
		 lv_pop2 = (ListView) popView.findViewById(R.id.lv_pop2);
		lv_pop2.setVisibility(View.GONE);
		lv_pop1.setOnItemClickListener(sort1);
		lv_pop2.setOnItemClickListener(sort2);
		if (outBean != null) {
			sort1Adapter = new Sort1Adapter(outBean.getCategoryList(),
					NearbySearchActivity.this);
			// The tab text names the current selection, which the adapter uses to mark the
			// matching row.
			sort1Adapter.choseItem = S_tab2_yj_txt.getText().toString();
			sort1Adapter.notifyDataSetInvalidated();
			lv_pop1.setAdapter(sort1Adapter);
			Map<String, FoodBean[]> map = outBean.getMap();
			// The second list is refilled on opening only after a parent was picked before, using
			// the remembered fatherId.
			if(foodBean!=null){
				lv_pop2.setVisibility(View.VISIBLE);
			foodBean = map.get(fatherId);
			sort2Adapter = new Sort2Adapter(foodBean, NearbySearchActivity.this);
			lv_pop2.setAdapter(sort2Adapter);}
		}
		popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popWin.showAsDropDown(view, 0, 0);
		popWin.update();
		popWin.setOutsideTouchable(true);
	}

	/**
	 * Held as a field because the sort1 listener fills this list after a parent row is clicked.
	 */
	ListView lv_pop2;
	/**
	 * Picking a parent category only fills the subcategory list and remembers fatherId; nothing is
	 * loaded until a subcategory is picked.
	 */
	AdapterView.OnItemClickListener sort1 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			lv_pop2.setVisibility(View.VISIBLE);
			S_tab2_yj_txt.setText(outBean.getCategoryList()[position].getCategory_title());
			 fatherId = outBean.getCategoryList()[position].getCategory_id();
			sort1Adapter.choseItem = outBean.getCategoryList()[position].getCategory_title();
			sort1Adapter.notifyDataSetInvalidated();
			if(outBean!=null){
				Map<String, FoodBean[]> map = outBean.getMap();
				 foodBean = map.get(fatherId);
				sort2Adapter = new Sort2Adapter(foodBean, NearbySearchActivity.this);
				lv_pop2.setAdapter(sort2Adapter);
			}
		}
	};
	/**
	 * Picking a subcategory clears the current rows, closes the popup and reloads page 1 filtered
	 * by subcategory, area, parent and sort.
	 */
	AdapterView.OnItemClickListener sort2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(listDatas!=null){
				listDatas.clear();	
			}
			if(listAdapter!=null){
				listAdapter.notifyDataSetChanged();
			}
			if(popWin.isShowing()){
			if (popWin != null) {
				popWin.dismiss();
			}
			}
			currentPage = 1;
			category_id = foodBean[position].getCategory_id();
			S_tab2_yj_txt.setText(foodBean[position].getCategory_title());
			// Example: with category_id 7, no area, fatherId 2 and no sort, this gives Search_url
			// + "&category_id=7&areaId=&fatherId=2&RankID=".
			DEFULT_CATGROY_API = Search_url+"&category_id="+category_id+"&areaId="+area_id+"&fatherId="+fatherId+"&RankID="+rankID;
			LoadData(DEFULT_CATGROY_API, currentPage);
		}
	};
	
//显示区域弹窗	
	private void shouQuyuWindle(View view) {
		final View popView = LayoutInflater.from(this).inflate(
				R.layout.quyu_gridview, null);
		popWin = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		GridView lv_quyu = (GridView) popView.findViewById(R.id.quyu_gridView_1);
		// With no result yet, or no area list, the window is never shown.
		if (outBean != null && outBean.getAreaList() != null) {
			areaAdapter = new SearchAreaAdapter(outBean.getAreaList(), NearbySearchActivity.this);
			
			lv_quyu.setAdapter(areaAdapter);
			lv_quyu.setOnItemClickListener(QuYuListener);

			popWin.setBackgroundDrawable(new BitmapDrawable(getResources()));
			popWin.showAsDropDown(view, 0, 0);
			popWin.update();
		}
	}
    /**
     * Picking an area clears the list, closes the popup and reloads page 1 with the area id and
     * the current category and sort ids.
     */
    AdapterView.OnItemClickListener QuYuListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {					
			if(listDatas!=null){
				listDatas.clear();	
			}
			if(listAdapter!=null){
				listAdapter.notifyDataSetChanged();
			}

			if(popWin.isShowing()){
			if (popWin != null) {
				popWin.dismiss();
			}
			}
			currentPage = 1;
			S_tab1_All_txt.setText(outBean.getAreaList()[position].getCityName());
			 area_id = outBean.getAreaList()[position].getCityID();
			// Unlike the category URL, this one carries no fatherId parameter.
			DEFULT_AREAR_API = Search_url+"&category_id="+category_id+"&areaId="+area_id+"&RankID="+rankID;
			LoadData(DEFULT_AREAR_API, currentPage);
		}
	};
	/**
	 * Picking a sort order clears the list, closes the popup and reloads page 1 with the new
	 * RankID and the current area and category ids.
	 */
	AdapterView.OnItemClickListener SortListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(listDatas!=null){
				listDatas.clear();	
			}
			if(listAdapter!=null){
			listAdapter.notifyDataSetChanged();
			}
			if(popWin.isShowing()){
			if (popWin != null) {
				popWin.dismiss();
			}
			}
			currentPage = 1;
			S_tab3_No_txt.setText(outBean.getSortData()[position].getSort_title());
			rankID = outBean.getSortData()[position].getSort_id();
			DEFULT_SORT_API = Search_url+"&category_id="+category_id+"&areaId="+area_id+"&RankID="+rankID;
			LoadData(DEFULT_SORT_API, currentPage);
		}

	};
	/**
	 * Takes a single URL; the request and parsing run on a background thread, while the loading
	 * dialog and the result handling run on the main thread.
	 */
	public class SearchTask extends AsyncTask<String, Integer, OutBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}

		@Override
		protected OutBean doInBackground(String... params) {
			String response = HttpUtil.httpGet(NearbySearchActivity.this, params[0]);
			return JsonSearch.PraseFpData(response);
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (loading_dialog != null && loading_dialog.isShowing()) {
				loading_dialog.dismiss();
			}
			// A null parse result, from a failed request or bad JSON, resets the load-more footer
			// and gives a toast; the list and the menus stay unchanged.
			if (result != null) {
				// The result goes through the handler, so it is processed on a later pass of the
				// main thread's message loop.
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			} else {
				lv_public.onLoadMoreComplete();
				Toast.makeText(NearbySearchActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Created on the main thread as a field, so handleMessage runs there; only what == 1 is
	 * handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The latest response replaces outBean even when it has no sellers, so the filter
				// popups always show its area, category and sort lists.
				outBean = (OutBean) msg.obj;
				if (outBean == null) {
					Toast.makeText(getApplicationContext(),
							"暂无数据", Toast.LENGTH_SHORT).show();
				}else{
					// An empty page ends load-more with a notice and leaves the rows already shown
					// in place.
					if(outBean.getSellerList().size()==0){
						lv_public.onLoadMoreComplete();
						lv_public.setSelected(false);
						Toast.makeText(getApplicationContext(),	
								"没有数据可供加载!", Toast.LENGTH_SHORT).show();
					}else{
						
						// Pages are appended: page 2 adds its sellers after those of page 1.
						listDatas.addAll(outBean.getSellerList());
						Adapter();
						lv_public.onLoadMoreComplete();
					}
				}
				break;
			}
		}
	};
	/**
	 * The first call creates the adapter and the row click handler; later calls reuse them.
	 * Example: a 10-row first page scrolls to 0 and sets lastListPos to 10, so after a second page
	 * the list is placed at row 10.
	 */
	private void Adapter() {
		lv_public.setSelection(lastListPos);
		if(isUserNotify){
		listAdapter = new NearbyListAdapter(this, listDatas);
		lv_public.setAdapter(listAdapter);
		isUserNotify=false;
		lv_public.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of listDatas indexes, so one is subtracted before
				// the lookup.
				mDatas = listDatas.get(position-1);
				String seller_id = mDatas.getSeller_id();
				Intent intent = new Intent(NearbySearchActivity.this,
						ShopDetailActivity.class);
				intent.putExtra("Server", 2);
				intent.putExtra("seller_id", seller_id);
				// The logo path from the data is joined to URLS.FULL_URL to give the image address
				// passed to the detail screen.
				intent.putExtra("img", URLS.FULL_URL+mDatas.getSeller_logo());
				startActivity(intent);
			}
		});
		}else{
			listAdapter.notifyDataSetChanged();
		}
		lastListPos = listDatas.size();
	}
    private void LoadData(String url,int page){
    	// The page goes in the request URL, while CHANGE_API keeps the bare URL, so "load more"
    	// can append the next page to it. A first page shows the list from its top.
    	if (page == 1) {
    		lastListPos = 0;
    	}
    	// Example: LoadData(url, 2) requests url + "&p=2", keeps url as CHANGE_API and leaves
    	// currentPage at 3.
    	LOADER_MORE_API=url+"&p="+page;
    	CHANGE_API=url;
		new SearchTask().execute(LOADER_MORE_API);
		currentPage++;
    }
private void startSearch(){
	if(listDatas!=null){
		listDatas.clear();
	}
	keyword = Sh_editText.getText().toString();
	try {
		// The keyword is form-encoded so spaces and non-ASCII characters are safe in the query; "a
		// b" becomes "a+b". If encoding fails, search keeps its previous value.
		search = URLEncoder.encode(keyword, "UTF-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	Search_url = URLS.SEARCH_API+"&CityID=" + CityId
			+ "&search=" + search;
	// Filter ids from earlier searches are not reset here, but the new base URL does not include
	// them until a filter is chosen again. Paging starts again at page 1.
	currentPage = 1;
	LoadData(Search_url,currentPage);

}
}
