/*
 * Shows the details of one service and offers actions to review, buy, chat, share and save it. The
 * int extra "isServer" picks the data source: 1 reads a ServeBean under "server", 2 reads one
 * under "serviceInfo", and 3 reads a StoreAllBean under "Storserver" plus a row index from
 * "isServers". onCreate reads the extras, initView fills the views from that source, and then
 * SeverTask fetches the review count. StorUpTask saves the service as a favourite. Both tasks pass
 * their results to one Handler using message codes 1 and 2, so the views are updated on the main
 * thread. whichPage, serveBean or storeAllBean with line, and sever_id are shared by every handler
 * below, so they must be set before initView runs.
 */
package com.beltebex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Adapter.GalleryAdapter;
import com.beltebex.JsonDatas.JsonOutBean;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.ShareUtils;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.bean.ShopToServeBean;
import com.beltebex.bean.StoreAllBean;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【服务详情】
 */
@SuppressLint("HandlerLeak")
public class SeverDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView server_back;
	private ImageView server_storeup;
	private ImageLoader imageLoad;
	private String user_id = "";
	private ServeBean serveBean;
	String sever_id;
	private TextView server_title;
	/**
	 * Holds 1, 2 or 3 to say which extras layout was received; every later branch switches on it,
	 * and any other value fills no service data.
	 */
	private int whichPage;
	private int code_id;
	private ImageView server_detail_img;
	private TextView product_detail;
	private String[] image;
	private Gallery server_gallery;
	private GalleryAdapter galleryAdapter;
	private TextView price_youhui, price_yuanjia, server_shangjia_title,
			server_shangjia_address;
	private ImageView btn_server_fast_order;
	private Bundle extras;
	private StoreAllBean storeAllBean;
	/**
	 * line is the row index into the store lists used when whichPage is 3; lines is never
	 * assigned, so it only supplies the default 0.
	 */
	private int line, lines;
	private ShopToServeBean shopToServeBean;
	private ImageView iv_titleShare, iv_chat;
	private String shareTitle, shareContent, shareUrl, shareImg;
	private LinearLayout rel_acess;
	private TextView tv_number;
	private SharedUtil shared;
	private String seller_id;
	/**
	 * Always read from the "server" extra, whatever the page type; only the chat button uses it,
	 * to get the seller id.
	 */
	private ServeBean mData;
	private TextView tv_inform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_detail);
		ActivityManager.getAppManager().addActivity(this);
		imageLoad = ImageLoader.getInstance();
		shared = SharedUtil.getInstance(SeverDetailActivity.this);
		Intent intent = getIntent();
		// code_id is an unassigned int field, so it is 0, and a missing extra gives 0, which
		// matches none of the branches below.
		whichPage = intent.getIntExtra("isServer", code_id);
		extras = getIntent().getExtras();
		mData = (ServeBean) getIntent().getExtras().getSerializable("server");
		if (whichPage == 1) {
			if (extras != null) {
				serveBean = (ServeBean) extras.getSerializable("server");
				if (serveBean != null) {
					serveBean = (ServeBean) extras.getSerializable("server");
					sever_id = serveBean.getServe_id();
					try {
						image = extras.getStringArray("image");
					} catch (NullPointerException e) {
					}
				}
			}

		} else if (whichPage == 2) {

			// Page type 2 stores the bean under a different key from page type 1, and here the
			// bean is not checked for null.
			serveBean = (ServeBean) extras.getSerializable("serviceInfo");

			image = extras.getStringArray("image");// 轮播图

			sever_id = serveBean.getServe_id();

		} else if (whichPage == 3) {
			// The same index is later used on both getServeBeanrBeans() and getSellerStoreBeans(),
			// so the two lists must line up row for row.
			line = intent.getIntExtra("isServers", lines);
			image = extras.getStringArray("image");
			storeAllBean = (StoreAllBean) extras.getSerializable("Storserver");
			sever_id = storeAllBean.getServeBeanrBeans().get(line)
					.getServe_id();

		}
		// Replaces the "" initial value with the stored id; the favourite and chat actions use
		// this value.
		user_id = SharedUtil.getInstance(SeverDetailActivity.this).getUserId();
		initView();
		// Started after initView so that tv_number already exists when handler case 1 writes the
		// review count.
		new SeverTask().execute(URLS.PINGLUN_API + "&serve_id=" + sever_id);
	}

	private void initView() {

		tv_inform = (TextView) findViewById(R.id.tv_inform);
		rel_acess = (LinearLayout) findViewById(R.id.rel_acess);
		rel_acess.setOnClickListener(this);

		tv_number = (TextView) findViewById(R.id.tv_number);
		server_gallery = (Gallery) findViewById(R.id.server_gallery);
		server_title = (TextView) findViewById(R.id.tv_titleName); // 标题
		server_title.setVisibility(View.VISIBLE);
		server_title.setText(" 服务详情");

		server_back = (ImageView) findViewById(R.id.iv_titleBack);
		server_back.setOnClickListener(this);
		server_storeup = (ImageView) findViewById(R.id.iv_titleCollect);
		server_storeup.setOnClickListener(this);
		server_storeup.setVisibility(View.VISIBLE);

		iv_titleShare = (ImageView) findViewById(R.id.iv_titleShare);
		iv_titleShare.setOnClickListener(this);
		iv_titleShare.setVisibility(View.VISIBLE);

		iv_chat = (ImageView) findViewById(R.id.iv_chat);
		iv_chat.setOnClickListener(this);
		iv_chat.setVisibility(View.VISIBLE);

		btn_server_fast_order = (ImageView) findViewById(R.id.btn_server_fast_order);
		btn_server_fast_order.setOnClickListener(this);

		server_detail_img = (ImageView) findViewById(R.id.server_detail_img);
		product_detail = (TextView) findViewById(R.id.product_detail);
		price_youhui = (TextView) findViewById(R.id.price_youhui);
		price_yuanjia = (TextView) findViewById(R.id.price_yuanjia);
		// Draws the original price struck through so it reads as the price before the discount.
		price_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		server_shangjia_title = (TextView) findViewById(R.id.server_shangjia_title);
		server_shangjia_address = (TextView) findViewById(R.id.server_shangjia_address);
		if (whichPage == 1) {
			shareImg = serveBean.getServe_image();
			imageLoad.displayImage(serveBean.getServe_image(), server_detail_img);
			product_detail.setText(serveBean.getServe_introduction());
			
			String price_yh = serveBean.getServe_yh_price();
			String price = serveBean.getServe_price();
			// Picks the display from the two price strings. With discount "45" and price "58",
			// both are shown. With discount "0" and price "58", the original line is hidden and 58
			// goes in the discount view. With price "0" and discount "45", 45 is shown alone. If
			// the discount is empty and the price is not "0", no branch runs and both views keep
			// their layout text.
			if (!StringUtils.isEmpty(price_yh) && !price_yh.equals("0")
					&& !StringUtils.isEmpty(price) && !price.equals("0")) {// 优惠价 ，原价
																			// 都不为空
				price_youhui.setText("¥" + StringUtils.String2Double_2(price_yh));
				price_yuanjia.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price_yh)
					&& price_yh.equals("0")) {// 优惠价为 0 ，原价有值

				// Discount "0" with price "0" also lands here, so the shown price is the formatted
				// "0".
				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price) && price.equals("0")
					&& !StringUtils.isEmpty(price_yh) && !price_yh.equals("0")) {// 原价
																					// 为0，优惠价有值

				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price_yh));
			}

			server_shangjia_title.setText(serveBean.getServe_title());
			// Page type 1 takes the address from the first seller in the bean's seller list, so
			// that list must not be empty.
			server_shangjia_address.setText(serveBean.getSeller().get(0)
					.getSeller_address());

			galleryAdapter = new GalleryAdapter(SeverDetailActivity.this, image);

			server_gallery.setAdapter(galleryAdapter);
			// Starts the gallery on the middle item by the adapter's count; for example, a count
			// of 5 selects index 2.
			server_gallery.setSelection(server_gallery.getCount() / 2);
			server_gallery.setOnItemClickListener(listener);
			
			tv_inform.setText(serveBean.getServe_inform());

		} else if (whichPage == 2) {

			// Page type 2 stores a relative image path, so FULL_URL is added in front; page type 1
			// uses serve_image as it is.
			shareImg = URLS.FULL_URL + serveBean.getServe_image();
			imageLoad.displayImage(URLS.FULL_URL + serveBean.getServe_image(),
					server_detail_img);
			product_detail.setText(serveBean.getServe_introduction());
			String price_yh = serveBean.getServe_yh_price();
			String price = serveBean.getServe_price();
			if (!StringUtils.isEmpty(price_yh) && !price_yh.equals("0")
					&& !StringUtils.isEmpty(price) && !price.equals("0")) {// 优惠价 ，原价
																			// 都不为空
				price_youhui.setText("¥" + StringUtils.String2Double_2(price_yh));
				price_yuanjia.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price_yh)
					&& price_yh.equals("0")) {// 优惠价为 0 ，原价有值

				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price) && price.equals("0")
					&& !StringUtils.isEmpty(price_yh) && !price_yh.equals("0")) {// 原价
																					// 为0，优惠价有值

				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price_yh));
			}
			server_shangjia_title.setText(serveBean.getServe_title());
			// Unlike page type 1, the address comes from the bean itself, not from a seller entry.
			server_shangjia_address.setText(serveBean.getServe_address());

			galleryAdapter = new GalleryAdapter(SeverDetailActivity.this, image);

			server_gallery.setAdapter(galleryAdapter);
			server_gallery.setSelection(server_gallery.getCount() / 2);
			server_gallery.setOnItemClickListener(listener);
			tv_inform.setText(serveBean.getServe_inform());
		} else if (whichPage == 3) {
			
			
			// Each field for page type 3 comes from the row at index line, set in onCreate.
			tv_inform.setText(storeAllBean.getServeBeanrBeans().get(line).getServe_inform());
			String imgUrl = URLS.FULL_URL
					+ storeAllBean.getServeBeanrBeans().get(line)
							.getServe_image();
			imageLoad.displayImage(imgUrl, server_detail_img);
			shareImg = imgUrl;
			product_detail.setText(storeAllBean.getServeBeanrBeans().get(line)
					.getServe_introduction());

			String price_yh = storeAllBean.getServeBeanrBeans().get(line)
					.getServe_yh_price();
			String price = storeAllBean.getServeBeanrBeans().get(line)
					.getServe_price();
			if (!StringUtils.isEmpty(price_yh) && !price_yh.equals("0")
					&& !StringUtils.isEmpty(price) && !price.equals("0")) {// 优惠价
																			// ，原价
																			// 都不为空
				price_youhui.setText("¥" + StringUtils.String2Double_2(price_yh));
				price_yuanjia.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price_yh)
					&& price_yh.equals("0")) {// 优惠价为 0 ，原价有值

				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price));
			} else if (!StringUtils.isEmpty(price) && price.equals("0")
					&& !StringUtils.isEmpty(price_yh) && !price_yh.equals("0")) {// 原价
																					// 为0，优惠价有值

				price_yuanjia.setVisibility(View.GONE);// 隐藏原价
				price_youhui.setText("¥"
						+ StringUtils.String2Double_2(price_yh));
			}

			server_shangjia_title.setText(storeAllBean.getServeBeanrBeans()
					.get(line).getServe_title());
			// The address comes from the seller list at the same index as the service row.
			server_shangjia_address.setText(storeAllBean.getSellerStoreBeans()
					.get(line).getSeller_address());

			galleryAdapter = new GalleryAdapter(SeverDetailActivity.this, image);

			server_gallery.setAdapter(galleryAdapter);
			server_gallery.setSelection(server_gallery.getCount() / 2);
			server_gallery.setOnItemClickListener(listener);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the review list for this service; flag 2 is passed along with the id for the list
		// screen.
		case R.id.rel_acess:
			Intent intent1 = new Intent(SeverDetailActivity.this,
					ActivityAcessList.class);
			if (whichPage == 1) {
				intent1.putExtra("serve_id", serveBean.getServe_id());
			} else if (whichPage == 2) {
				intent1.putExtra("serve_id", serveBean.getServe_id());
			} else if (whichPage == 3) {
				intent1.putExtra(
						"serve_id",
						storeAllBean.getServeBeanrBeans().get(line)
								.getServe_id());
			}
			intent1.putExtra("flag", 2);
			startActivity(intent1);
			break;
		case R.id.btn_server_fast_order:// 立即购买
			Bundle bundle = new Bundle();
			// Page type 3 sends the whole StoreAllBean plus the row index, and the other types
			// send the single bean. whichpage tells the receiver which layout to unpack.
			if (whichPage == 3) {
				bundle.putSerializable("severData", storeAllBean);
				bundle.putInt("line", line);
			} else {
				bundle.putSerializable("severData", serveBean);
			}

			bundle.putInt("whichpage", whichPage);
			ActivityUtil.jump(SeverDetailActivity.this,
					SubmitordersActivity.class, 0, bundle);
			break;
		case R.id.iv_titleBack:
			finish();
			break;
		case R.id.iv_chat:
			// Chat needs a non-empty stored user name and password; otherwise only a login toast
			// is shown.
			String user_name = shared.getUserName();
			String pwsd = shared.getPassword();
			if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(pwsd)) {
				String seller_id = mData.getSeller_id();
				Intent intent = new Intent(this, ServerChatActivity.class);
				intent.putExtra("seller_id", seller_id);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_titleShare:
			shareServe();// 分享
			break;
		case R.id.iv_titleCollect:
			// Only a null id is treated as logged out. The empty string set at declaration is
			// replaced in onCreate by whatever SharedUtil returns.
			if (user_id == null) {
				Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				StoreupServer();
			}
			break;
		default:
			break;
		}
	}

	// 分享服务
	private void shareServe() {
		try {
			// The link is built from sever_id, so it is the same for all three page types; only
			// the title and text differ.
			shareUrl = URLS.SHARE_SERVICE + "id=" + sever_id + URLS.W;
			if (whichPage == 1) {
				// Page type 1 joins the seller title with the service title, for example "Shop"
				// and "Wash" give "Shop(Wash)".
				shareTitle = serveBean.getSeller().get(0).getSeller_title()
						+ "(" + serveBean.getServe_title() + ")";
				shareContent = serveBean.getServe_introduction();
			} else if (whichPage == 2) {
				shareTitle = serveBean.getServe_title();
				shareContent = serveBean.getServe_introduction();

			} else if (whichPage == 3) {

				shareTitle = storeAllBean.getServeBeanrBeans().get(line)
						.getServe_title();
				shareContent = storeAllBean.getServeBeanrBeans().get(line)
						.getServe_introduction();
			}
			ShareUtils shareUtils = new ShareUtils();
			shareUtils.showShare(SeverDetailActivity.this, shareTitle, shareImg,
					shareContent, shareUrl);
		} catch (NullPointerException e) {

		}
	}

	// 服务收藏
	private void StoreupServer() {
		// favorites_type=1 marks this as a service favourite; the user and service ids come from
		// fields set in onCreate.
		STROUP_FULL_URL = URLS.ADD_STROE_API + "&favorites_type=1" + "&user_id="
				+ user_id + "&serve_id=" + sever_id;
		new StorUpTask().execute(STROUP_FULL_URL);

	}

	/**
	 * Holds the last favourite result; handler case 2 writes it and reads it right away.
	 */
	private OutBean outBean;
	private String STROUP_FULL_URL = "";

	/**
	 * Runs the favourite request and its JSON parsing on the background thread, then posts the
	 * parsed OutBean as message 2. A null result sends nothing, so the user sees no toast.
	 */
	class StorUpTask extends AsyncTask<String, Integer, OutBean> {
		@Override
		protected OutBean doInBackground(String... param) {
			String str = HttpUtil.httpGet(SeverDetailActivity.this, param[0]);
			return JsonOutBean.parsepinlunlist(str);
		}

		@Override
		protected void onPostExecute(OutBean result) {
			super.onPostExecute(result);
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Fetches the review-count response as a raw string and posts it as message 1; a null response
	 * sends nothing.
	 */
	public class SeverTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... param) {
			return HttpUtil.httpGet(SeverDetailActivity.this, param[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				Message message = handler.obtainMessage();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being built on the main
	 * thread, so it runs on the main looper and may update views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String data = (String) msg.obj;

					if (!StringUtils.isEmpty(data)) {
						// The "data" field of the response is shown as the count; for example
						// {"data":"12"} gives "共12条评价", and a missing or empty field gives 0.
						JSONObject object = new JSONObject(data);
						String str = object.optString("data");
						if (StringUtils.isEmpty(str)) {
							tv_number.setText("共0条评价");
						} else {
							tv_number.setText("共" + str + "条评价");

						}
					}
				} catch (JSONException e) {
					// Text that is not valid JSON is only logged, and tv_number keeps its previous
					// text.
					e.printStackTrace();
				}
				break;
			case 2:
				outBean = (OutBean) msg.obj;
				if (outBean != null) {
					// Three server codes are mapped to toasts: 10001 is a failure that suggests
					// logging in, 40001 is success, and 40005 means it was already saved. Any
					// other code shows nothing.
					if (outBean.getCode() == 10001) {
						Toast.makeText(getApplicationContext(), "收藏失败,请检查您是否已登录",
								Toast.LENGTH_SHORT).show();
					} else if (outBean.getCode() == 40001) {
						Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT)
								.show();
					} else if (outBean.getCode() == 40005) {
						Toast.makeText(getApplicationContext(), "您已经收藏过啦！", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Tapping any gallery item opens the picture viewer with the whole image array; the tapped
	 * position is not passed.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(SeverDetailActivity.this,
					PicSeeActivity.class);
			intent.putExtra("imgs", image);
			startActivity(intent);
		}
	};

}
