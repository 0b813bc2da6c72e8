/*
 * Lets the user pick a city and saves the choice through SharedUtil before closing. One Volley
 * request fetches the city reply. Its listener queues a message that closes the loading dialog,
 * then parses the same body twice: once into the full city list and once into hot cities kept in
 * hotCityBeanlist. getCityData gives the full list pinyin sort letters, sorts it, puts the
 * hot-city grid above it as a header and hooks filtering to the search box. A tap on the grid, a
 * list row or the located city name ends the screen.
 */
package com.beltebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltebex.Adapter.CityListAdapter;
import com.beltebex.Adapter.HotCityAdapter;
import com.beltebex.Untils.CharacterParser;
import com.beltebex.Untils.PinyinComparator;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.CityObj;
import com.beltebex.bean.HomeBean;
import com.beltebex.view.ClearEditText;
import com.beltebex.view.MyGridView;
import com.beltebex.view.MyProgress;
import com.beltebex.view.SideBar;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.MyApplation;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 城市列表界面
 * 
 * 类名：ActivityCity
 * 说明： 城市选择
 *
 */
public class ActivityCity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private CityListAdapter adapter;
	private HotCityAdapter hotCityAdapter;
	private List<HomeBean> CityData;
	
	private ListView CityListView;
	private MyGridView country_lvcountrym;

	private TextView showCitypy;
	private SideBar sideBar;
	private List<CityObj> cityObjList = new ArrayList<CityObj>();
	private List<HomeBean> CityData2;
	private MyProgress dialog;//城市数据加载对话框
	private String[] city;
	private ImageView iv_titleBack;
	private TextView tv_titleName;
	private String TimeStap="",Token="";
	int count;
	private double lat;//纬度
	//定位相关
	private LocationClient mLocationClient;
	private double lot;//经度
    boolean isLocation;
	
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private ClearEditText mClearEditText;
	private View country_lvcountryx;
	TextView tv_city;
	/**
	 * Parallel to city and cityImg: entry i of each array comes from the same parsed city.
	 */
	private String cityID[];
	private String cityImg[];
	/**
	 * Replaced by each parseHotCityData call.
	 */
	private List<CityObj> hotCityBeanlist;
	private Intent intent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_city);
		TimeStap=getResources().getString(R.string.timeStamp);
		Token=getResources().getString(R.string.token);
		dialog = new MyProgress(this, R.style.dialog);
		initView();
		ActivityManager.getAppManager().addActivity(this);
		getJSONByVolley();
		// The located city shown here is saved by name only when tapped.
		tv_city.setText(MyApplation.getInstance().city_location);
		
	}
	/**
	 * Takes the location client held by the application, applies the options from LocationOption
	 * and then starts it.
	 */
	private void getlocation(){
		//获取定位相关数据
		mLocationClient = ((MyApplation) getApplication()).mLocationClient;

		LocationOption(mLocationClient);

		mLocationClient.start();
	}

	private void initView() {
		
		tv_titleName=(TextView)findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("城市选择");
		
		iv_titleBack=(ImageView)findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		tv_city = (TextView) findViewById(R.id.city_tv);
		tv_city.setOnClickListener(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		showCitypy = (TextView) findViewById(R.id.show_city_py);
		sideBar.setTextView(showCitypy);
		CityListView = (ListView) findViewById(R.id.country_lvcountry);
		CityListView.setOnItemClickListener(this);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		country_lvcountryx = new GridView(this);
		// Inflated with no parent so that getCityData can add it to the city list as a header
		// view.
		country_lvcountryx=getLayoutInflater().inflate(R.layout.hotgrideview,null);
		country_lvcountrym=(MyGridView) country_lvcountryx.findViewById(R.id.country_lvcountry1);
		country_lvcountrym.setOnItemClickListener(this);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				try {
					// adapter stays null until the city reply has been handled, so touching the
					// side bar before then throws here and the catch below absorbs it.
					int Firstposition = adapter.getPositionForSection(s.charAt(0));
					if (Firstposition != -1) {
						// The hot-city grid is a header, so list positions are shifted by the
						// header count. For example, a letter whose first row is adapter position
						// 5, with one header, selects position 6.
						CityListView.setSelection(Firstposition + CityListView.getHeaderViewsCount());
					}
				}catch (NullPointerException e){
					System.out.println("热门城市为空!");
				}
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v==iv_titleBack) {
			finish();
		}else if (v==tv_city) {
			String cityName=tv_city.getText().toString();
			// Only the name is stored here; the two list paths below store both id and name.
			SharedUtil.getInstance(this).setLocationCityName(cityName);
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent==country_lvcountrym) {
			// The grid's adapter was built from hotCityBeanlist itself, so the tapped position
			// indexes it directly.
			String cityId=hotCityBeanlist.get(position).getCityID();
			String cityName=hotCityBeanlist.get(position).getCityName();
			SharedUtil.getInstance(this).setLocationCityId(cityId);
			SharedUtil.getInstance(this).setLocationCityName(cityName);
			finish();
		}else if (parent==CityListView) {
			TextView tv=(TextView)view.findViewById(R.id.city_name);
			// The id comes from the tag on the row's city_name view, and the cast expects that tag
			// to be a String.
			SharedUtil.getInstance(this).setLocationCityId((String)tv.getTag());
			SharedUtil.getInstance(this).setLocationCityName((String)tv.getText());
			finish();
		}
		
	}

	/**
	 * 通过volley请求
	 */
	private void getJSONByVolley() {
		// 1.创建请求队列
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		// 2.创建请求对象
		dialog.show();
		Log.e("oto_city_url",URLS.GET_CITY);
		StringRequest request = new StringRequest(URLS.GET_CITY, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				Message message = handler.obtainMessage();
				message.what = 1;
				// The dismiss message is queued before parsing, but handler runs it only after
				// this callback returns, because both run on the main thread.
				handler.sendMessage(message);
				// Both parsers read the same reply. parseHotCityData also fills hotCityBeanlist,
				// which onItemClick reads.
				getCityData(parseCityData(json),parseHotCityData(json));
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure getCityData never runs. adapter stays null, the search box gets no
				// watcher and the list stays empty.
				Toast.makeText(ActivityCity.this, "网络太差了", Toast.LENGTH_SHORT).show();
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
		// 3.将请求对象添加到请求队列中去
		requestQueue.add(request);
	}

	/**
	 * A null cities list means the reply did not parse. The empty arrays then give an empty but working
	 * adapter, so the filter and side bar still have a list to work on.
	 */
	private void getCityData(List<HomeBean> cities,List<CityObj> hotCities) {
		// Example: three parsed cities give three-slot arrays and three beans from FitDataForLoc,
		// which are then sorted by pinyin letter.
		if (cities!=null) {
			int num=cities.size();
			 city=new String[num];
			 cityID=new String[num];
			 cityImg=new String[num];
			for (int i = 0; i < num; i++) {
				city[i]=cities.get(i).getName();
				cityID[i]=cities.get(i).getId();
				cityImg[i]=cities.get(i).getImage();
			}
			CityData = FitDataForLoc(city,cityID,cityImg);
			Collections.sort(CityData, pinyinComparator);
			adapter = new CityListAdapter(this, CityData);
			// The header is added before setAdapter, which older Android versions require for
			// ListView headers.
			CityListView.addHeaderView(country_lvcountryx);
			CityListView.setAdapter(adapter);
		}else {
			CityData = FitDataForLoc(new String[0],new String[0],new String[0]);
			// 根据a-z进行排序源数据
			Collections.sort(CityData, pinyinComparator);
			adapter = new CityListAdapter(this, CityData);
			CityListView.addHeaderView(country_lvcountryx);
			CityListView.setAdapter(adapter);
		}
		
		// If hotCities is null the grid keeps no adapter, and hotCityBeanlist is left as parsed.
		if(hotCities!=null) {
			hotCityAdapter=new HotCityAdapter(this,hotCities);
			country_lvcountrym.setAdapter(hotCityAdapter);
			hotCityAdapter.notifyDataSetChanged();	
		}
		
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * Builds one bean per name and takes id and image from the same index, so dataID and datatImg
	 * must be at least as long as data. The sort letter is the upper-cased first character of the
	 * name's pinyin, for example "B" for pinyin starting "bei". It is "#" when that character is
	 * not A to Z.
	 */
	private List<HomeBean> FitDataForLoc(String[] data,String[] dataID,String[] datatImg) {
		List<HomeBean> mListData = new ArrayList<HomeBean>();
		for (int i= 0; i < data.length; i++) {
			HomeBean homeBean = new HomeBean();
			homeBean.setName(data[i]);
			homeBean.setId(dataID[i]);
			homeBean.setImage(datatImg[i]);
			// 汉字转换成拼音
			String py = characterParser.getSelling(data[i]);
			String sortString = py.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				homeBean.setSortLetters(sortString.toUpperCase());
			} else {
				homeBean.setSortLetters("#");
			}
			mListData.add(homeBean);
		}
		return mListData;
	}

	
	/**
	 * An empty query restores the full list. Otherwise a city is kept when its name contains the
	 * query or its pinyin starts with it; for example, "shang" keeps a city whose pinyin begins
	 * "shang". The hot grid shows only while the box is empty.
	 */
	private void filterData(String filterStr) {
		List<HomeBean> filterDateList = new ArrayList<HomeBean>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = CityData;
		} else {
			filterDateList.clear();
			for (HomeBean sortModel : CityData) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		
		if (mClearEditText.getText().toString() == null||mClearEditText.getText().toString().equals("")) {
			country_lvcountrym.setVisibility(View.VISIBLE);
		} else {
			country_lvcountrym.setVisibility(View.GONE);
		}
      
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	


	@SuppressLint("NewApi")
	public List<HomeBean> parseCityData(String json) {
		List<HomeBean> temp = new ArrayList<HomeBean>();
		try {
			JSONObject obj = new JSONObject(json);
			String imageURL=obj.optString("fileurl");
			JSONObject data = obj.getJSONObject("data");
			if (data.has("list")&&!data.isNull("list")) {
				JSONArray list = data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					HomeBean homeBeanItem = new HomeBean();
					homeBeanItem.setId(item.getString("CityID"));
					homeBeanItem.setName(item.getString("CityName"));
					if (item.has("image")) {
						homeBeanItem.setImage(imageURL+item.getString("image"));
					}
					homeBeanItem.setSortLetters("全部城市");
					temp.add(homeBeanItem);
				}
			}
			return temp;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Reads data.hot with optString, so missing item fields do not throw. A parse error returns
	 * the cities read so far, and the result is never null.
	 */
	public List<CityObj> parseHotCityData(String json) {
		hotCityBeanlist=new ArrayList<CityObj>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject data = obj.getJSONObject("data");
			if (data.has("hot")&&!data.isNull("hot")) {
				JSONArray hot = data.getJSONArray("hot");
				for (int i = 0; i < hot.length(); i++) {
					CityObj hotCityBean=new CityObj();
					JSONObject item = hot.optJSONObject(i);
					hotCityBean.setCityID(item.optString("CityID"));
					hotCityBean.setCityName(item.optString("CityName"));
					hotCityBean.setImage(item.optString("image"));
					hotCityBeanlist.add(hotCityBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotCityBeanlist;

	}
	
	

	/**
	 * The success and failure paths both send what 1, and what 1 only closes the loading dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing() && dialog != null) {
					dialog.dismiss();
				}

				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 设置定位的一些参数
	 */
	private void LocationOption(LocationClient mmLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2); // 设置定位优先级
		option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息，默认为无地址信息
		option.setProdName("BaiduLocation");// 设置产品线名称
		option.setScanSpan(1000);// 设置定时定位的时间间隔。单位毫秒
		mmLocationClient.setLocOption(option);// 应用定位参数

	}
}
