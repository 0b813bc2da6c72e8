/*
 * Shows one order's detail through two chained requests that share the flag and seller_id fields.
 * downLoad first fetches the order by the "id" intent extra with flag 1. The handler's what-1
 * branch fills price, count, payment, phone, time, description and image, stores seller_id, sets
 * flag to 2 and calls downLoad again, which now fetches the seller. The what-2 branch fills the
 * shop views and builds the gallery from the seller's "image" array. Tapping any gallery item
 * opens PicSeeActivity with that whole array.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Adapter.GalleryAdapter;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.URLS;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderDetial extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView iv_titleBack, order_detail_img;
	private TextView tv_titleName, order_title, order_address, order_price,
			order_count, order_all_price, order_tel, order_time, order_pay,
			order_detial, order_shop_detial, order_shop_name,
			order_shop_address, order_shop_tel;
	private Gallery order_gallery;

	private MyProgress loading_dialog;
	private ImageLoader imageLoad;
	/**
	 * Order id from the launching intent's "id" extra; it becomes the id query parameter of the
	 * first request.
	 */
	private String id = "";
	private Intent intent = null;
	private GalleryAdapter galleryAdapter;
	/**
	 * Selects which URL downLoad builds and which handler branch gets the response: 1 for the
	 * order, 2 for the seller. It only ever moves from 1 to 2.
	 */
	private int flag = 1;
	/**
	 * Copied from the order response and used in the second request URL, so the seller request
	 * depends on the order parse finishing first.
	 */
	private String seller_id;
	/**
	 * Filled from the seller's "image" array. It stays null if that key is absent or null, and is
	 * passed as is to both the gallery adapter and the picture viewer.
	 */
	private String[] images = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detial);
		ActivityManager.getAppManager().addActivity(this);
		loading_dialog = new MyProgress(this, R.style.dialog);
		imageLoad = ImageLoader.getInstance();
		intent = getIntent();
		id = intent.getStringExtra("id");
		initView();
		downLoad();
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("订单详情");

		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		iv_titleBack.setOnClickListener(this);

		order_detail_img = (ImageView) findViewById(R.id.order_detail_img);
		order_title = (TextView) findViewById(R.id.order_title);
		order_address = (TextView) findViewById(R.id.order_address);

		order_price = (TextView) findViewById(R.id.order_price);
		order_count = (TextView) findViewById(R.id.order_count);
		order_all_price = (TextView) findViewById(R.id.order_all_price);
		order_tel = (TextView) findViewById(R.id.order_tel);
		order_time = (TextView) findViewById(R.id.order_time);
		order_pay = (TextView) findViewById(R.id.order_pay);
		order_detial = (TextView) findViewById(R.id.order_detial);
		order_shop_detial = (TextView) findViewById(R.id.order_shop_detial);
		order_shop_name = (TextView) findViewById(R.id.order_shop_name);
		order_shop_address = (TextView) findViewById(R.id.order_shop_address);
		order_shop_tel = (TextView) findViewById(R.id.order_shop_tel);
		order_gallery = (Gallery) findViewById(R.id.order_gallery);
		order_gallery.setOnItemClickListener(this);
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
		intent = new Intent(this, PicSeeActivity.class);
		intent.putExtra("imgs", images);
		startActivity(intent);
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and can touch the views.
	 * msg.what matches the flag value the request was sent with.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (loading_dialog.isShowing() && loading_dialog != null) {
				loading_dialog.dismiss();
			}
			try {
				if (msg.what == 1) {
					JSONObject json = new JSONObject(result);
					String code = json.optString("code");
					String fileurl = json.optString("fileurl");
					JSONObject jo = json.optJSONObject("data");
					String orders_id = jo.optString("orders_id");
					String user_id = jo.optString("user_id");
					String sever_id = jo.optString("sever_id");
					String orders_num = jo.optString("orders_num");
					String orders_state = jo.optString("orders_state");
					String is_comment = jo.optString("is_comment");
					String orders_addtime = jo.optString("orders_addtime");
					String pay_type = jo.optString("pay_type");
					String total_price = jo.optString("total_price");
					String phone = jo.optString("phone");
					seller_id = jo.optString("seller_id");
					String serve_title = jo.optString("serve_title");
					String serve_image = jo.optString("serve_image");
					String serve_yh_price = jo.optString("serve_yh_price");
					String serve_introduction = jo
							.optString("serve_introduction");

					// The unit price is derived from the total. total_price "90.00" with
					// orders_num "3" gives 30.0, which StringUtils.String2Double then formats.
					int count = Integer.parseInt(orders_num);
					Double total_prices = Double.parseDouble(total_price);
					double siglePrice = total_prices / count;

					order_price.setText("￥"
							+ StringUtils.String2Double(siglePrice + ""));

					order_title.setText(serve_title);

					order_count.setText("订单数量：" + orders_num);

					// Only "cash" and "alipay" set a payment label (offline or online payment).
					// Any other non-empty value leaves the view's layout text.
					if (!StringUtils.isEmpty(pay_type)) {
						if (pay_type.equals("cash") == true) {
							order_pay.setText("支付方式：线下支付");
						} else if (pay_type.equals("alipay") == true) {
							order_pay.setText("支付方式：在线支付");
						}
					}

					order_all_price.setText("总价："
							+ StringUtils.String2Double_2(total_price) + " 元");

					order_tel.setText("电话：" + phone);

					order_time.setText("下单时间：" + orders_addtime);

					order_detial.setText(serve_introduction);

					// The image URL is the response's fileurl prefix joined with serve_image.
					imageLoad.displayImage(fileurl + serve_image,
							order_detail_img);

					// Switches to the seller request. The nested downLoad reads this flag both
					// when building the URL and in its response listener.
					flag = 2;

					downLoad();

				} else if (msg.what == 2) {
					JSONObject json = new JSONObject(result);
					String code = json.optString("code");
					String fileurl = json.optString("fileurl");
					JSONArray datas = json.optJSONArray("data");
					// Only the first seller object is used. An empty array makes getJSONObject
					// throw JSONException, which the catch below logs.
					JSONObject jo = datas.getJSONObject(0);

					String seller_id = jo.optString("seller_id");
					String seller_capita = jo.optString("seller_capita");
					String seller_title = jo.optString("seller_title");
					String seller_abstract = jo.optString("seller_abstract");
					String seller_openTime = jo.optString("seller_openTime");
					String seller_location_x = jo
							.optString("seller_location_x");
					String seller_location_y = jo
							.optString("seller_location_y");
					String seller_address = jo.optString("seller_address");
					String seller_web = jo.optString("seller_web");
					String seller_email = jo.optString("seller_email");
					String seller_linkman = jo.optString("seller_linkman");
					String seller_tel = jo.optString("seller_tel");
					String seller_phone = jo.optString("seller_phone");
					String seller_star = jo.optString("seller_star");

					order_address.setText(seller_address);

					order_shop_name.setText(seller_title);

					order_shop_tel.setText("联系人：" + seller_linkman);

					// The phone line is passed through StringUtils.ToDBC before display.
					order_shop_address.setText(StringUtils
							.ToDBC("联系电话：" + seller_phone));

					order_shop_detial.setText(seller_abstract);

					if (!jo.isNull("seller_images")
							&& jo.has("seller_images")) {
						JSONArray jArray = jo.optJSONArray("seller_images");
						String seller_image[] = new String[jArray.length()];
						for (int i = 0; i < jArray.length(); i++) {
							String url = (String) jArray.get(i);
							seller_image[i] = url;
						}
					}

					if (!jo.isNull("image") && jo.has("image")) {
						JSONArray jArray = jo.optJSONArray("image");
						images = new String[jArray.length()];
						for (int i = 0; i < jArray.length(); i++) {
							String url = (String) jArray.get(i);
							images[i] = url;
						}
					}
					// A new adapter is made on each seller response, wrapping the images array
					// built just above.
					galleryAdapter = new GalleryAdapter(
							ActivityOrderDetial.this, images);

					order_gallery.setAdapter(galleryAdapter);

					// Starts the gallery on its middle item, so a count of 6 selects position 3
					// and a count of 5 selects position 2.
					order_gallery.setSelection(order_gallery.getCount() / 2);

					if (!jo.isNull("serve") && jo.has("serve")) {
						JSONArray jArray = jo.optJSONArray("serve");
						for (int i = 0; i < jArray.length(); i++) {
							String serve_id = jo.optString("serve_id");
							String serve_seller_id = jo
									.optString("seller_id");
							String serve_title = jo.optString("serve_title");
							String serve_price = jo.optString("serve_price");
							String serve_yh_price = jo
									.optString("serve_yh_price");
							String serve_image = jo.optString("serve_image");
							String serve_introduction = jo
									.optString("serve_introduction");
							String serve_inform = jo.optString("serve_inform");
							String serve_top = jo.optString("serve_top");
							String serve_state = jo.optString("serve_state");
							String serve_sort = jo.optString("serve_sort");
							String serve_city = jo.optString("serve_city");
							String serve_addtime = jo.optString("serve_addtime");
							String serve_logo = jo.optString("serve_logo");

						}
					}

				}

			} catch (JSONException e) {
				// Parse errors are only logged; the views keep whatever the earlier branch or the
				// layout set.
				e.printStackTrace();
			}
		}
	};

	public void downLoad() {
		// Each call builds its own RequestQueue, which the listeners stop once their single
		// request completes.
		final RequestQueue requestQueue = Volley.newRequestQueue(this);
		loading_dialog.show();

		String url = "";
		if (flag == 1) {
			url = URLS.ORDER_DETIAL + "&m=Orders&a=xi" + "&id=" + id;
		} else if (flag == 2) {
			// Seller request, keyed by the seller_id saved from the order response.
			url = URLS.SHOP_API + "&seller_id=" + seller_id;
		}
		Log.i("url", url);
		StringRequest stringrequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						requestQueue.stop();

						// An empty body posts no message, so neither handler branch runs for it.
						if (!StringUtils.isEmpty(data)) {
							if (flag == 1) {
								Message msg = handler.obtainMessage(1, data);
								handler.sendMessage(msg);
							} else if (flag == 2) {
								Message msg = handler.obtainMessage(2, data);
								handler.sendMessage(msg);
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestQueue.stop();
						// The network toast appears only when the dialog was still showing at the
						// moment of the error.
						if (loading_dialog.isShowing() && loading_dialog != null) {
							loading_dialog.dismiss();
							ShowToatS(ActivityOrderDetial.this, "网络太差了");
						}

					}
				});
		requestQueue.add(stringrequest);
	}



}
