/*
 * Shows one seller's detail page. onCreate builds the views, reads the saved user id and location,
 * and requests the seller record with Volley for the seller_id extra. jsonParse then fills the
 * text fields, the star image, the banner, the gallery and the service list from that response.
 * Each onResume fetches the review count through SeverTask, and the favorite button sends a
 * request through StorUpTask; both hand their results to the shared handler, which also closes the
 * loading dialog after the Volley request. Click handlers read back what jsonParse stored, or the
 * texts it displayed, to open the dialer, browser, mail, map, review list and detail screens.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Adapter.GalleryAdapter;
import com.beltebex.Adapter.ShopSeverListAdapter;
import com.beltebex.JsonDatas.JsonOutBean;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.BannerHelp;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.ShareUtils;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.bean.ShopToServeBean;
import com.beltebex.view.ChildViewPager;
import com.beltebex.view.MyListView;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	private String user_id;
	/**
	 * Latitude and longitude start at 0 and are replaced in onCreate with the values
	 * ShareDoubleLat and ShareDoubleLot return; Location is the only reader.
	 */
	private float lat =0;
	private float lot =0;
	private ImageView iv_star;
	private TextView shop_time;
	private ImageView iv_titleBack;
	private TextView tv_titleName;
	private ImageView iv_titleCollect;
	private Intent intent ;
	private ImageView iv_titleShare;
	private TextView shop_name;
	private TextView shop_people;
	private TextView shop_address;
	private LinearLayout linea_time;
	private TextView shop_jieshao;
	private MyListView shop_Goods_list;
	private TextView shop_phone;
	private List<View> mViewList = null;
	private LinearLayout rel_acess;
	private TextView tv_number;
	private ChildViewPager shop_detail_vPager;
	/**
	 * Banner image URLs, each built as fileurl plus one entry of the response's image array; stays
	 * null when the response has no image array.
	 */
	private String[] image ;
	/**
	 * Gallery image paths, copied from seller_images without any prefix and passed as they are to
	 * GalleryAdapter and PicSeeActivity.
	 */
	private String[] seller_image = null;
	private LinearLayout mRound;	//轮播图
	private BannerHelp bannerHelp;

	private List<ServeBean>  serveList;
	private List<ImageView> images;
	private String seller_id="";
	private String url="";
	private ImageLoader imageLoad;
	private String testImage;
	private ShopSeverListAdapter serveListAdapter;
	private int ImgsSize;
	private String shareUrl;
	private String shareTitle;
	private String shareImg;
	private String shareContent;
	private TextView shop_net;
	private LinearLayout linea_qq;
	private ServeBean mData;
	private TextView shop_meil;
	private LinearLayout linea_net;
	private GalleryAdapter galleryAdapter;
	private Gallery shop_gallery;
	private String DEFULT_STORUP_SHOP_API = "";
	private LinearLayout show_more_linea;
	private CheckBox show_more_checkbox;
	private MyProgress loading_dialog;
	private List<ShopToServeBean> shopToServelist = null;
	private int flag = 1;
	private ShopToServeBean shopToServeBean = null;
	private OutBean outBean;
	/**
	 * Runs on the thread that created the activity, so the background tasks and the Volley
	 * callbacks touch views only through these messages. Message 1 carries the review-count JSON
	 * string, 2 carries the favorite result OutBean, and 3 only closes the loading dialog.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String data = (String)msg.obj;
					if (!StringUtils.isEmpty(data)) {
						JSONObject json = new JSONObject(data);
						// The count is read from the data field. For example, {"data":"8"} shows
						// 共8条评价 (8 reviews in all), while a missing or empty field shows 0.
						String commentCount = json.optString("data");
						if (StringUtils.isEmpty(commentCount)) {
							tv_number.setText("共0条评价");
						}else {
							tv_number.setText("共"+commentCount+"条评价");
						}
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2 :
				outBean = (OutBean)msg.obj;
				if (outBean!=null) {
					// Each of the four result codes shows its own toast: favorite failed,
					// favorited, already favorited, or log in first. Any other code shows nothing.
					if (outBean.getCode()==40002) {
						Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
					}else if (outBean.getCode()==40001) {
						Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
					}else if (outBean.getCode() == 40005) {
						Toast.makeText(getApplicationContext(), "您已经收藏过啦！",Toast.LENGTH_SHORT).show();
					}else if (outBean.getCode() == 10001) {
						Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case 3:
					if (loading_dialog.isShowing()&&loading_dialog!=null) {
						loading_dialog.dismiss();
					}
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getAppManager().addActivity(this);
		imageLoad = ImageLoader.getInstance();
		loading_dialog = new MyProgress(this, R.style.dialog);
		// initView must run first, because every field that jsonParse and the click handlers use
		// is looked up there.
		initView();
		user_id = SharedUtil.getInstance(this).getUserId();
		lat = ShareDoubleLat.getDoubleLat(this);
		lot = ShareDoubleLot.getDoubleLot(this);
		intent = getIntent();
		// A missing extra leaves seller_id null, and Java concatenation then writes the text null
		// into the request URLs.
		seller_id = intent.getStringExtra("seller_id");
		shareImg = intent.getStringExtra("img");
		url = URLS.SHOP_API+"&seller_id="+seller_id;

		getJSONByVolley(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the count is fetched again each time the
		// user returns to this page, for example from the review list.
		new SeverTask().execute(URLS.SHOP_PINGJIA_COUONT+"&m=SellerComment&a=num"+"&id="+seller_id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bannerHelp != null) {
			// bannerHelp is only created when the response has images, so it can still be null
			// here.
			bannerHelp.setThreadStop();
		}
	}
	private void getJSONByVolley(String url) {

		// A new Volley queue is created on every call (once per onCreate) and stopped once its
		// one request has been answered.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		loading_dialog.show();
		// The loading dialog opened above is closed by message 3 on both the success path and the
		// error path, so it is never left showing after the request ends.
		requestQueue.add(new StringRequest(url,  
				new Response.Listener<String>() { 

					@Override  
					public void onResponse(String json) { 
						requestQueue.stop();
						Message message = handler.obtainMessage();
						message.what=3;
						handler.sendMessage(message);
						// 请求结束后，解析json，并更新适配器数据  
						jsonParse(json);				         
					}
				},  
				new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						requestQueue.stop();

						ShowToatS(ShopDetailActivity.this, "网络太差了");
						Message message = handler.obtainMessage();
						message.what=3;
						handler.sendMessage(message);
					}
				}));
	}
	/**
	 * 解析json
	 * @param jsons
	 */

	public void jsonParse(String jsons) {
		try {
			JSONObject json= new JSONObject(jsons); 
			String code = json.optString("code");
			String fileurl = json.optString("fileurl");

			if(json.isNull("data") || ! json.has("data") ){//判断json串中是否有data这个字段
			}else{
				JSONArray array = json.optJSONArray("data");	
				JSONObject jdata = array.getJSONObject(0);
				String seller_id = jdata.optString("seller_id");
				String seller_capita = jdata.optString("seller_capita");
				String seller_title = jdata.optString("seller_title");
				String seller_abstract = jdata.optString("seller_abstract");
				String seller_openTime = jdata.optString("seller_openTime");
				String seller_locationX = jdata.optString("seller_location_x");
				String seller_locationY = jdata.optString("seller_location_y");
				String seller_address = jdata.optString("seller_address");
				String seller_web = jdata.optString("seller_web");
				String seller_email = jdata.optString("seller_email");
				String seller_linkman = jdata.optString("seller_linkman");
				String seller_tel = jdata.optString("seller_tel");
				String seller_phone = jdata.optString("seller_phone");
				String seller_star = jdata.optString("seller_star");

				// An empty seller_star (no rating yet) counts as no stars.
				int star_num = StringUtils.isEmpty(seller_star) ? 0 : Integer.valueOf(seller_star);

				// Maps the rating to a drawable; for example, a seller_star of 3 selects
				// three_star. A number outside 0 to 5 leaves the star image unchanged.
				if (star_num == 0) {
					iv_star.setBackgroundResource(R.drawable.no_star);
				}else if (star_num == 1) {
					iv_star.setBackgroundResource(R.drawable.one_star);
				}else if (star_num == 2) {
					iv_star.setBackgroundResource(R.drawable.two_star);
				}else if (star_num == 3) {
					iv_star.setBackgroundResource(R.drawable.three_star);
				}else if (star_num == 4) {
					iv_star.setBackgroundResource(R.drawable.four_star);
				}else if (star_num == 5) {
					iv_star.setBackgroundResource(R.drawable.five_star);
				}
				shop_people.setText(seller_linkman);
				
				if (StringUtils.isEmpty(seller_openTime)) {
					linea_time.setVisibility(View.GONE);
				}else {
					linea_time.setVisibility(View.VISIBLE);
					shop_time.setText(seller_openTime);
				}
				shop_address.setText(seller_address);
				shop_name.setText(seller_title);
				shop_phone.setText(seller_phone);
				shop_jieshao.setText(seller_abstract);
				
				// The line count decides whether the introduction is cut to 7 lines with an
				// ellipsis and the show-more toggle is displayed; at 7 lines or fewer the toggle
				// stays hidden.
				int lincount = shop_jieshao.getLineCount();
				android.util.Log.e("lincount", ""+lincount);
				if (StringUtils.isEmpty(seller_abstract)) {
					shop_jieshao.setText("暂无简介");
					show_more_linea .setVisibility(View.GONE);
				}
				
				if (lincount > 7) {
					shop_jieshao.setMaxLines(7);
					show_more_linea .setVisibility(View.VISIBLE);
					shop_jieshao.setEllipsize(TextUtils.TruncateAt.END);
				}else {
					show_more_linea .setVisibility(View.GONE);
				}
				// The email and web rows are hidden when their field is empty. Their TextViews are
				// the click targets that onClick reads back.
				if (StringUtils.isEmpty(seller_email)) {
					linea_qq.setVisibility(View.GONE);
				}else {
					linea_qq.setVisibility(View.VISIBLE);
					shop_meil.setText(seller_email);
				}
				if (StringUtils.isEmpty(seller_web)) {
					linea_net .setVisibility(View.GONE);
				}else {
					linea_net .setVisibility(View.VISIBLE);
					shop_net.setText(seller_web);
				}
				// Kept for the share button; shareImg comes from the img intent extra, not from
				// this response.
				shareTitle = seller_title;
				shareContent = seller_abstract;

				if(jdata.isNull("seller_images") || ! jdata.has("seller_images") ){//判断json串中是否有seller_images这个字段
				}else{

					JSONArray seller_image_Array= jdata.optJSONArray("seller_images");
					seller_image = new String[seller_image_Array.length()];
					for (int i = 0; i < seller_image_Array.length(); i++) {
						seller_image[i]=(String)seller_image_Array.get(i);
					} 

				}

				if(jdata.isNull("image") || ! jdata.has("image") ){//判断json串中是否有image这个字段
				}else{

					JSONArray image_Array= jdata.optJSONArray("image");
					image = new String[image_Array.length()];
					for (int i = 0; i < image_Array.length(); i++) {
						// For example, a fileurl F and an entry a.jpg give F + a.jpg.
						image[i]=fileurl+(String)image_Array.get(i);
					} 

				}

				// The banner is only built when at least one image is present; BannerHelp takes its
				// interval as a Long, 2000L milliseconds.
				if (image != null && image.length>0) {
					bannerHelp = new BannerHelp(this, image, shop_detail_vPager,mRound,2000L);
				}
				
				galleryAdapter = new GalleryAdapter(this, seller_image);
				
				
				shop_gallery.setAdapter(galleryAdapter);

				// Starts the gallery at the middle of the count its adapter reports; a count of 5
				// gives position 2 and a count of 0 gives 0.
				shop_gallery.setSelection(shop_gallery.getCount()/2);
				
				// 服务列表
				serveList = new ArrayList<ServeBean>(); //新增列表

				// With no serve array, the method returns here and the list adapter is never set,
				// so serveList stays an empty list.
				if (jdata.isNull("serve") || ! jdata.has("serve")) {
					
					return;
				}
				JSONArray serve = jdata.optJSONArray("serve");                       
				// Each service object is copied field by field into a ServeBean. The shop's own
				// address is stored as each service's address, and serve_addtime is stored through
				// setFavorites_addtime.
				for (int i = 0; i <serve.length(); i++) {
					ServeBean bean = new ServeBean();
					String serve_id = serve.optJSONObject(i).optString("serve_id");

					String seller_ids = serve.optJSONObject(i).optString("seller_id");
					String serve_title = serve.optJSONObject(i).optString("serve_title");
					String serve_price = serve.optJSONObject(i).optString("serve_price");
					String serve_yh_price= serve.optJSONObject(i).optString("serve_yh_price");
					String serve_image = serve.optJSONObject(i).optString("serve_image");
					String serve_introduction = serve.optJSONObject(i).optString("serve_introduction");
					String serve_inform = serve.optJSONObject(i).optString("serve_inform");
					String serve_top = serve.optJSONObject(i).optString("serve_top");
					String serve_state = serve.optJSONObject(i).optString("serve_state");
					String serve_sort = serve.optJSONObject(i).optString("serve_sort");
					String serve_city = serve.optJSONObject(i).optString("serve_city");
					String serve_addtime = serve.optJSONObject(i).optString("serve_addtime");
					String serve_logo= serve.optJSONObject(i).optString("serve_logo");

					bean.setServe_title(serve_title);
					bean.setSeller_id(seller_ids);
					bean.setServe_introduction(serve_introduction);
					bean.setServe_image(serve_image);
					bean.setServe_logo(serve_logo);
					bean.setFavorites_addtime(serve_addtime);
					bean.setServe_id(serve_id);
					bean.setServe_price(serve_price);
					bean.setServe_yh_price(serve_yh_price);
					bean.setServe_sort(serve_sort);
					bean.setServe_inform(serve_inform);
					bean.setServe_state(serve_state);
					bean.setServe_top(serve_top);
					bean.setServe_address(seller_address);
					serveList.add(bean);
				}

				serveListAdapter = new ShopSeverListAdapter(this, serveList);
				// The adapter is built over serveList itself, which keeps positions in onItemClick
				// matching the rows shown.
				shop_Goods_list.setAdapter(serveListAdapter);
			}
		} catch (Exception e) {
			Log.e("TEST", "店铺图片解析异常"+e);
			e.printStackTrace();
		}

	}

	/**
	 * Inflates the layout and caches the views. Every clickable view registers this activity as
	 * its listener, and onClick tells them apart by reference.
	 */
	private void initView() {
		setContentView(R.layout.shop_detail_layput);
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);

		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("商家详情");

		rel_acess = (LinearLayout) findViewById(R.id.rel_acess);
		rel_acess.setOnClickListener(this);
		tv_number = (TextView) findViewById(R.id.tv_number);
		iv_titleShare = (ImageView) findViewById(R.id.iv_titleShare);
		iv_titleShare.setVisibility(View.VISIBLE);
		iv_titleShare.setOnClickListener(this);

		iv_titleCollect = (ImageView) findViewById(R.id.iv_titleCollect);
		iv_titleCollect.setVisibility(View.VISIBLE);
		iv_titleCollect.setOnClickListener(this);


		shop_detail_vPager = (ChildViewPager) findViewById(R.id.shop_detail_vPager);
		mRound = (LinearLayout) findViewById(R.id.mRound);
		iv_star = (ImageView) findViewById(R.id.iv_star);

		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_address = (TextView) findViewById(R.id.shop_address);
		shop_address.setOnClickListener(this);
		
		linea_time = (LinearLayout) findViewById(R.id.linea_time);
		shop_time = (TextView) findViewById(R.id.shop_time);
		shop_people = (TextView) findViewById(R.id.shop_people);
		shop_phone = (TextView) findViewById(R.id.shop_phone);
		shop_phone.setOnClickListener(this);
		
		linea_net = (LinearLayout) findViewById(R.id.linea_net);
		shop_net = (TextView) findViewById(R.id.shop_net);
		shop_net.setOnClickListener(this);
		
		linea_qq = (LinearLayout) findViewById(R.id.linea_qq);
		shop_meil = (TextView) findViewById(R.id.shop_meil);
		shop_meil.setOnClickListener(this);
		shop_jieshao = (TextView) findViewById(R.id.shop_jieshao);
		shop_Goods_list = (MyListView) findViewById(R.id.shop_Goods_list);
		shop_Goods_list.setOnItemClickListener(this);
		shop_Goods_list.setFocusable(false);

		shop_gallery = (Gallery) findViewById(R.id.shop_gallery);
		shop_gallery.setOnItemClickListener(this);
		
		show_more_linea = (LinearLayout) findViewById(R.id.show_more_linea);
		show_more_checkbox = (CheckBox) findViewById(R.id.show_more_checkbox);
		show_more_checkbox.setOnClickListener(this);
	}

	private static final String FILE_NAME = "/icon1.jpg";

	@Override
	public void onClick(View v) {
		// Each branch compares v by reference with a view cached in initView, so a view added
		// later needs both a field and a setOnClickListener call to reach here.
		if (v == iv_titleBack) {

			finish();
		}else if (v==iv_titleCollect) {
			flag =2;
			// The seller id is sent in the serve_id parameter, with favorites_type=2 marking the
			// favorite as a shop; an empty user_id is still sent as it is.
			DEFULT_STORUP_SHOP_API = URLS.ADD_STROE_API+"&favorites_type=2"+"&user_id="+user_id+"&serve_id="+seller_id;
			new StorUpTask().execute(DEFULT_STORUP_SHOP_API);
			
		}else if (v == iv_titleShare) {
			// Builds the share link from URLS.SHARE_SHOP, then id= and the seller id, then URLS.W.
			// For example, seller 12 gives SHARE_SHOP + id=12 + W.
			shareUrl = URLS.SHARE_SHOP+"id="+seller_id+URLS.W;
			new ShareUtils().showShare(this, shareTitle, shareImg, shareContent, shareUrl);
		}else if (v ==shop_address) {
			String address = shop_address.getText().toString().trim();
			Location(address);
		}else if (v == shop_phone) {
			String tel = shop_phone.getText().toString().trim();
			// ACTION_CALL dials the displayed number straight away rather than opening the dialer,
			// which Android allows only with the call-phone permission.
			intent = new Intent(
					Intent.ACTION_CALL);
			intent.setData(Uri
					.parse("tel:" + tel));
			startActivity(intent);
		}else if (v == shop_net) {
			try {
				String url = shop_net.getText().toString().trim();
				if (!url.startsWith("http")) {
					url = "http://"+shop_net.getText().toString().trim();
				}
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
			}
			
		}else if (v == shop_meil) {
			String email = shop_meil.getText().toString();
			// The mail chooser opens only for a non-empty address ending in .com; any other
			// address makes the tap do nothing.
			if (!StringUtils.isEmpty(email)&&email.endsWith(".com")) {
				String [] tos = {email};
				intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_SEND);
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
				intent.setType("message/rfc822");
				startActivity(Intent.createChooser(intent, "选择"));
			}
		}else if (v == rel_acess) {
			// Opens the review list with the seller id passed as serve_id and flag 1.
			intent = new Intent(this, ActivityAcessList.class);
			intent.putExtra("serve_id", seller_id);
			intent.putExtra("flag", 1);
			startActivity(intent);
		}else if (v == show_more_checkbox) {
			// Toggles the introduction between unlimited lines and the same 7-line, ellipsized
			// form that jsonParse applies.
			if (show_more_checkbox.isChecked()) {
				shop_jieshao.setMaxLines(Integer.MAX_VALUE);
			}else {
				shop_jieshao.setMaxLines(7);
				shop_jieshao.setEllipsize(TextUtils.TruncateAt.END);
			}
		}

	}
	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) {
		if (v == shop_Goods_list) {
			// serveList is only filled once the Volley response has been parsed, and the list has
			// no rows before that, so position always indexes an existing bean.
			mData = serveList.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("server", mData);
			// The tapped service is chosen by position, so serveList must be in the same order as
			// the adapter's list.
			bundle.putSerializable("serviceInfo", serveList.get(position));
			// Passes the shop's banner URL array, not the service's own images; it is null if the
			// response had no image array.
			bundle.putStringArray("image", image);
			bundle.putInt("isServer", 2);
			ActivityUtil.jump(this, SeverDetailActivity.class, 0, bundle);
		}else if (v == shop_gallery) {
				// A gallery tap ignores the tapped position and passes the whole seller_image
				// array to PicSeeActivity.
				intent = new Intent(this, PicSeeActivity.class);
				intent.putExtra("imgs", seller_image);
				startActivity(intent);
		}
	}
	/**
	 * Uses the map app when SysUtil reports its package as installed and starts a driving route to
	 * the encoded address; otherwise it opens a web map. The web query begins with the saved
	 * coordinates, for example 31.2,121.5+ followed by the encoded address.
	 */
	private void Location(String address) {
		String latt = String.valueOf(lat);
		String lott = String.valueOf(lot);
		String laot = latt+","+lott;
		String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+laot+"+"+Uri.encode(address);
		Log.i("url", url);
		boolean isHas = SysUtil.isHass(this, "com.baidu.BaiduMap");
		if (isHas) {
			try {  
				// The launch intent fetched here is replaced by the parsed route intent on the
				// next statement before it is started.
				intent = getPackageManager().getLaunchIntentForPackage("com.baidu.BaiduMap");

				intent = Intent.getIntent("intent://map/direction?" +  
						"origin="+  //起点  
						"&destination="+Uri.encode(address)+//终点 
						"&mode=driving"+// 导航路线方式
						"&region="+
						"&src=yourCompanyName|yourAppName#Intent;" +  
						"scheme=bdapp;package=com.baidu.BaiduMap;end");  
				startActivity(intent); //启动调用  

			} catch (Exception e) {  

				// Any failure while parsing or starting the route intent ends here with a toast
				// saying the app is not installed.
				ShowToatS(this, "没有安装");

			} 
		}else {
			// When the map app is absent, the web map URL is opened with ACTION_VIEW, and a
			// failure to start it is ignored.
			try {
				
				Log.i("url", url);
				intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(0);
				
				startActivity(intent);
				
			} catch (Exception e) {
			}
			
		}

	}
	
	
	/**
	 * Fetches the review count off the main thread. A null result posts nothing, so tv_number
	 * keeps its previous text.
	 */
	public class SeverTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... param) {
			return HttpUtil.httpGet(ShopDetailActivity.this, param[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result != null){
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
				
			}
		}
	}
	/**
	 * Sends the favorite request with the loading dialog open. The reply is parsed by
	 * JsonOutBean.parsepinlunlist on the worker thread, and onPostExecute closes the dialog before
	 * forwarding any non-null result to handler message 2.
	 */
	class StorUpTask extends AsyncTask<String, Integer, OutBean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_dialog.show();
		}
		
		@Override
		protected OutBean doInBackground(String... param) {
			String str = HttpUtil.httpGet(ShopDetailActivity.this,
					param[0]);
			return JsonOutBean.parsepinlunlist(str);
		}
		
		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (loading_dialog.isShowing()&&loading_dialog!=null) {
				loading_dialog.dismiss();
			}
			if(result != null){
				
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what=2;
				handler.sendMessage(message);
			}
		}
		
	}

}
