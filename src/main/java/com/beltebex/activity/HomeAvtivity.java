/*
 * Builds and refreshes a home screen of banners, category pages, recommended areas, sellers and
 * services, all from one JSON response per load. Each load (at creation, on resume when the stored
 * city name changes, or on either pull-to-refresh) shows the progress dialog and calls downLoad,
 * which queues a Volley request. A non-empty reply is posted to handler as message 1. The handler
 * parses each section and binds every non-null list to its view, keeping the lists in fields that
 * onItemClick later indexes by tapped position. Banners loop in a ViewPager with a copy at each
 * end, advanced by a CountDownTimer. onDestroy cancels that timer and stops the request queue.
 */
package com.beltebex.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltebex.Adapter.FoodListAdapter;
import com.beltebex.Adapter.HomeGridViewAdapter;
import com.beltebex.Adapter.HomeSortGridAdapter;
import com.beltebex.Adapter.RecommendServiceAdapter;
import com.beltebex.JsonDatas.JsonHomeDate;
import com.beltebex.Untils.ActivityUtil;
import com.beltebex.Untils.GridViewControl;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.AreaBean;
import com.beltebex.bean.AreaSellerServeBean;
import com.beltebex.bean.AreaSellerbean;
import com.beltebex.bean.Banner;
import com.beltebex.bean.CategoryBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.Sell;
import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.view.MyGridView;
import com.beltebex.view.MyListView;
import com.beltebex.view.MyProgress;
import com.beltebex.view.PullToRefreshView;
import com.to_nearbyvi.app.ActivityManager;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAvtivity extends FragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Banners from the latest response; null until one is parsed. MyListener uses its size to wrap
     * from the end copies back onto real pages.
     */
    private List<Banner> pagerDatas = null;
    private List<CategoryBean> categoryList;
    private List<AreaBean> areaList;
    private List<SellerListBean> sellerList;
    private List<ServeBean> serveList;
    /**
     * Screen width in pixels. Banner and category pager heights are derived from it at a 230:520
     * ratio.
     */
    private int width;
    private ViewGroup banner_pointers;
    private LinearLayout home_sort_viewpager_pointers;
    private TextView Loc_city_name, btn_home_sh;
    private ViewPager banner_viewPager;
    private ViewPager home_sort_viewpager;
    /**
     * Pre-inflated category pages, one per group of up to eight categories; AddGridViewData
     * replaces the list on every load.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();
    private GridView home_sort_gridView;
    private MyGridView home_tuijian;
    private MyListView home_shop_listView, home_listView_1;
    /**
     * Latitude and longitude are read again from storage on every downLoad, so these only hold the
     * values of the last request.
     */
    private float lat = 0.0f;
    private float lot = 0.0f;
    private ScrollView scrollView;
    private String homeURL;
    private HomeGridViewAdapter adapter = null;
    private MyProgress loading_Dialog;
    private LocationClient mLocationClient;
    private CountDownTimer bannerTimer;
    /**
     * Banner pages including the two wrap copies, so its size is the banner count plus two once
     * addPager has run.
     */
    private ArrayList<View> list_ima = new ArrayList<View>();
    private PullToRefreshView refresh_view;
    /**
     * Pager positions of the last and current banner; the matching dot index is the position minus
     * one, because page 0 is the wrap copy.
     */
    private int OldItem = 1;
    private int CurItem = 1;
    private MyAdapter myAdapter;
    /**
     * City id and name from shared storage; the request URL uses the name.
     */
    private String cityID;
    private String cityName;
    private ImageLoader imageLoad;
    private LinearLayout banner_rela;
    private Bundle bundle;
    private Intent intent;
    private Sell sell;
    /**
     * Filled by parseServeList in the same loop as serveList, so index i holds the seller images
     * of service i.
     */
    private List<Sell> selllist;
    private ServeBean mData;
    private FoodListAdapter sellerListAdapter;
    private RecommendServiceAdapter serveListAdapter;
    /**
     * Drives the category pager and its dots; stopped and replaced whenever the categories are
     * rebuilt.
     */
    private GridViewControl sortPagerControl;
    /**
     * Created lazily by the first downLoad and reused for every later load.
     */
    private RequestQueue requestQueue;

    /**
     * Registers this screen with the app's ActivityManager and builds the views, then reads the
     * stored city before any request. The request is only sent when a network is connected;
     * otherwise network settings are opened and the scroll view stays hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        ActivityManager.getAppManager().addActivity(this);
        loading_Dialog = new MyProgress(this, R.style.dialog);
        imageLoad = ImageLoader.getInstance();
        initview();
        // Read before downLoad because the request URL is built from cityName.
        cityID = SharedUtil.getInstance(this).getLocationCityId();
        cityName = SharedUtil.getInstance(this).getLocationCityName();
        if (HttpUtil.networkIsConn(this)) {
            loading_Dialog.show();
            downLoad();
        } else {
            HttpUtil.openNetWorkSettings(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // City id and name are read from shared storage on each resume, so a city saved while this
        // screen was hidden shows up when it comes back, and its home data is loaded.
        String oldName = cityName;
        cityID = SharedUtil.getInstance(this).getLocationCityId();
        cityName = SharedUtil.getInstance(this).getLocationCityName();
        Loc_city_name.setText(cityName);
        // The first resume after onCreate reads the same name, so the load already started in
        // onCreate is not sent twice.
        if (!cityName.equals(oldName)) {
            loading_Dialog.show();
            downLoad();
        }
    }

    /**
     * Looks up the views and wires click, item and refresh listeners to this activity. It also
     * sizes the banner area and hides the scroll view until the first response arrives.
     */
    private void initview() {
        scrollView = (ScrollView) findViewById(R.id.home_scorview);
        scrollView.smoothScrollTo(0, 0);
        scrollView.setVisibility(View.GONE);
        Loc_city_name = (TextView) findViewById(R.id.home_tv_cicty);
        Loc_city_name.setOnClickListener(this);
        home_shop_listView = (MyListView) findViewById(R.id.home_shop_listView);
        home_listView_1 = (MyListView) findViewById(R.id.home_listView_1);
        home_listView_1.setFocusable(false);
        home_sort_viewpager = (ViewPager) findViewById(R.id.home_sort_viewpager);
        home_sort_viewpager_pointers = (LinearLayout) findViewById(R.id.home_sort_viewpager_pointers);
        btn_home_sh = (TextView) findViewById(R.id.btn_home_sh);
        btn_home_sh.setOnClickListener(this);
        home_tuijian = (MyGridView) findViewById(R.id.home_tuijian);
        home_tuijian.setOnItemClickListener(this);
        home_shop_listView.setOnItemClickListener(this);
        home_listView_1.setOnItemClickListener(this);
        refresh_view = (PullToRefreshView) findViewById(R.id.refresh_view);
        refresh_view.setOnHeaderRefreshListener(this);
        refresh_view.setOnFooterRefreshListener(this);

        banner_rela = (LinearLayout) findViewById(R.id.banner_rela);
        width = SysUtil.getScreenW(this);
        // Banner height keeps a 230:520 ratio to the width; for a width of 1080 it is 1080*230/520
        // = 477 after integer division.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, (width * 230) / 520);
        banner_rela.setLayoutParams(param);

        banner_viewPager = (ViewPager) findViewById(R.id.home_poster);
        banner_pointers = (ViewGroup) findViewById(R.id.linearlayout_pointers);
        // No touch listener is set on the banner pager, so swipes are left to the ViewPager
        // itself.
        banner_viewPager.setOnTouchListener(null);
    }

    /**
     * Routes the city label to ActivityCity and the search button to NearbySearchActivity, passing
     * 0 and no bundle to ActivityUtil.jump.
     */
    @Override
    public void onClick(View v) {
        if (v == Loc_city_name) {// 选择城市
            ActivityUtil.jump(this, ActivityCity.class, 0, null);

        } else if (v == btn_home_sh) {// 搜搜
            ActivityUtil.jump(this, NearbySearchActivity.class, 0, null);
        }
    }

    /**
     * Picks the target screen by which list or grid was tapped. The category grids are matched by
     * view id because each category page has its own grid; the other views are matched by
     * identity.
     */
    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id) {
        if (v.getId() == R.id.home_gridview) {
            // Each page of the category pager has a grid of its own, holding that page's categories.
            bundle = new Bundle();
            bundle.putString("category_id", ((CategoryBean) v.getItemAtPosition(position)).getCategory_id());
            bundle.putString("category_title", ((CategoryBean) v.getItemAtPosition(position)).getCategory_title());
            bundle.putBoolean("isCategory", true);
            ActivityUtil.jump(this, NearBySortActivity.class, 0, bundle);

        } else if (v == home_tuijian) {
            bundle = new Bundle();
            // Reads the area at the tapped position and the seller at that same position within
            // the area's seller list. The image extra is that area's image prefixed with
            // URLS.FULL_URL.
            String seller_id = areaList.get(position).getAreaseller().get(position).getSeller_id();
            bundle.putString("seller_id", seller_id);
            bundle.putString("img", URLS.FULL_URL + areaList.get(position).getImage());
            ActivityUtil.jump(this, ShopDetailActivity.class, 0, bundle);
        } else if (v == home_shop_listView) {
            bundle = new Bundle();
            String seller_id = sellerList.get(position).getSeller_id();
            bundle.putString("seller_id", seller_id);
            // The logo is stored unprefixed by JsonSellerListdata, so URLS.FULL_URL is added here.
            bundle.putString("img", URLS.FULL_URL + sellerList.get(position).getSeller_logo());
            ActivityUtil.jump(this, ShopDetailActivity.class, 0, bundle);

        } else if (v == home_listView_1) {
            bundle = new Bundle();
            // serveList is null when the last parse found no services or failed, and then the tap
            // does nothing.
            if (serveList != null) {
                mData = serveList.get(position);
                if (mData != null) {
                    bundle.putSerializable("server", mData);
                    intent = new Intent(this, SeverDetailActivity.class)
                            .putExtras(bundle);
                    intent.putExtra("isServer", 1);
                    // selllist is built alongside serveList, so the same position gives this
                    // service's seller images.
                    intent.putExtra("image", selllist.get(position).getSeller_images());
                    startActivity(intent);
                }
            }
        }
    }

    // 上拉加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the footer animation is ended and the whole home page is requested
        // again with the same URL; the URL carries no paging parameter.
        refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_view.onFooterRefreshComplete();
                if (HttpUtil.networkIsConn(HomeAvtivity.this)) {
                    loading_Dialog.show();
                    downLoad();
                } else {
                    HttpUtil.openNetWorkSettings(HomeAvtivity.this);
                }
            }
        }, 1000);
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Same flow as the footer: after 1000 ms the header animation ends and the home data is
        // reloaded if a network is connected.
        refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_view.onHeaderRefreshComplete();
                if (HttpUtil.networkIsConn(HomeAvtivity.this)) {
                    loading_Dialog.show();
                    downLoad();
                } else {
                    HttpUtil.openNetWorkSettings(HomeAvtivity.this);
                }
            }
        }, 1000);
    }

    /**
     * 1 centres each category page, 2 leaves it uncentred. For example, 5 categories give 2, while
     * 4, 8 or 16 give 1.
     */
    private int flag = 1;

    /**
     * Rebuilds the category pager from the list: sets its height, splits the categories into pages
     * of eight with a grid each, adds one dot per page and attaches a fresh GridViewControl.
     */
    public void AddGridViewData(List<CategoryBean> categoryList) {
        ViewGroup.LayoutParams params = home_sort_viewpager.getLayoutParams();
        // Four or fewer categories get half the banner height; for a width of 1080 that is 477/2 =
        // 238, otherwise 477.
        if (categoryList.size() <= 4) {
            params.height = (width * 230 / 520) / 2;
        } else {
            params.height = (width * 230) / 520;
        }
        if (categoryList.size() > 4 && categoryList.size() != 8 && categoryList.size() != 16) {
            flag = 2;
        } else {
            flag = 1;
        }

        home_sort_viewpager.setLayoutParams(params);
        // Detaching the old adapter first makes the pager drop its current pages before the page
        // list and dots are rebuilt.
        home_sort_viewpager.setAdapter(null);
        viewlist = new ArrayList<View>();
        home_sort_viewpager_pointers.removeAllViews();

        if (viewlist != null) {
            viewlist.removeAll(viewlist);
        }
        if (categoryList != null & categoryList.size() > 0) {
            // split the categories into pages of 8
            int j = categoryList.size();
            List<List<CategoryBean>> temp = new ArrayList<List<CategoryBean>>();
            List<CategoryBean> item = new ArrayList<CategoryBean>();
            for (int i = 0, k = 1; i < categoryList.size(); i++, k++) {
                item.add(categoryList.get(i));
                if (j < 8) {
                    if (i == categoryList.size() - 1) {
                        temp.add(item);
                        item = new ArrayList<CategoryBean>();
                    }
                }

                // k counts items from 1, so k % 8 == 0 falls on the 8th, 16th and later items.
                if (k % 8 == 0) {
                    temp.add(item);
                    item = new ArrayList<CategoryBean>();
                    j = j - 8;
                }
            }
            View v;
            HomeSortGridAdapter gridViewAdapter;
            for (int i = 0; i < temp.size(); i++) {
                v = LayoutInflater.from(this).inflate(R.layout.homegird_content_layout, null);
                LinearLayout grid_linea = (LinearLayout) v.findViewById(R.id.grid_linea);
                // Centring applies to every page when flag is 1.
                if (flag == 1) {
                    grid_linea.setGravity(Gravity.CENTER);
                }
                // Every page's grid reports a tapped category to onItemClick.
                home_sort_gridView = (GridView) v.findViewById(R.id.home_gridview);
                gridViewAdapter = new HomeSortGridAdapter(this, temp.get(i));
                home_sort_gridView.setAdapter(gridViewAdapter);
                home_sort_gridView.setOnItemClickListener(this);
                viewlist.add(v);
            }
            // Serves the pre-inflated pages in viewlist. The page view itself is the key object,
            // which is why isViewFromObject compares by identity.
            PagerAdapter sortPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // The dot row is hidden whenever there is a single page, and this is rechecked
                    // each time the pager asks for the count.
                    if (viewlist.size() == 1) {
                        home_sort_viewpager_pointers.setVisibility(View.GONE);
                    } else {
                        home_sort_viewpager_pointers.setVisibility(View.VISIBLE);
                    }
                    return viewlist.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    // Removes the exact view that instantiateItem added for this position.
                    Log.e("URI", position + "  destroyItem");
                    ((ViewPager) container).removeView(viewlist.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(viewlist.get(position));
                    Log.e("URI", position + "  instantiateItem");
                    return viewlist.get(position);
                }
            };
            home_sort_viewpager.setAdapter(sortPagerAdapter);
            // Dots are 10x10 pixels with a 4-pixel left margin. The first is drawn selected, to
            // match the pager starting on page 0.
            LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(10, 10);
            pointerParams.leftMargin = 4;
            ImageView[] pointers = new ImageView[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(pointerParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.shape_poster_pointer_selected);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
                }
                pointers[i] = imageView;
                home_sort_viewpager_pointers.addView(imageView);
            }
            // The previous controller is told to stop before a new one is built for the new pager
            // contents and dots.
            if (sortPagerControl != null) {
                sortPagerControl.setThreadStop();
                sortPagerControl = null;
            }
            sortPagerControl = new GridViewControl(this, home_sort_viewpager, pointers);
            home_sort_viewpager.setCurrentItem(0);
        }
    }

    /*****
     * 首页请求网络资源开始
     ******/
    public void downLoad() {
        // Builds the home URL from the stored longitude and latitude. The CityID parameter carries
        // the URI-encoded city name, not cityID.
        lat = ShareDoubleLat.getDoubleLat(this);
        lot = ShareDoubleLot.getDoubleLot(this);
        homeURL = URLS.HOME_URL + "&longitude=" + lot + "&latitude=" + lat + "&CityID=" + Uri.encode(cityName);
        Log.i("homeURL", homeURL);
        // One request queue serves every load and refresh of this screen; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // A StringRequest built from a URL and two listeners sends a GET. Volley delivers its
        // callbacks on the main thread, and a non-empty body is forwarded to handler as message 1.
        requestQueue.add(new StringRequest(homeURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!StringUtils.isEmpty(json)) {
                    Message msg = handler.obtainMessage(1, json);
                    handler.sendMessage(msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the dialog is closed and a short toast is shown, but only
                // while the dialog is still showing.
                if (loading_Dialog.isShowing() && loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    Toast.makeText(HomeAvtivity.this, "网络太差了", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /*****
     * 首页请求网络资源结束,处理消息体开始
     ******/

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The scroll view is hidden until the first response, so it only appears once
                // there is data to show.
                scrollView.setVisibility(View.VISIBLE);
                String jsonData = (String) msg.obj;
                //解析城市
                JsonHomeDate.jsonDate().parseCity(HomeAvtivity.this, jsonData);
                // ------------ 解析banner
                pagerDatas = JsonHomeDate.jsonDate().parseBanner(jsonData);
                // Banner setup runs inside its own try, so any failure there is swallowed and
                // category and list parsing still run.
                if (pagerDatas != null) {
                    try {
                        if (pagerDatas.size() > 0) {// 一个都没有不加载
                            // The adapter must exist before addPager, because addPager ends by
                            // calling notifyDataSetChanged on it.
                            myAdapter = new MyAdapter();
                            banner_viewPager.setAdapter(myAdapter);
                            banner_viewPager.setOnPageChangeListener(new MyListener());
                            addPager(pagerDatas);
                            banner_viewPager.setCurrentItem(0);
                        }
                        // Marks the first dot selected. If there are no dots, getChildAt returns
                        // null and the resulting exception is caught below.
                        banner_pointers.getChildAt(0).setBackgroundResource(R.drawable.shape_poster_pointer_selected);

                        // The timer is cancelled and then restarted by startBanner, which reuses
                        // this timer object once it exists.
                        if (bannerTimer != null) {
                            bannerTimer.cancel();
                        }
                        startBanner();
                    } catch (Exception e) {

                    }
                }
                // 解析分类列表
                categoryList = parseCategoryList(jsonData);
                if (categoryList != null) {
                    AddGridViewData(categoryList);
                }
                // 解析推荐商家列表
                areaList = parseRecommend(jsonData);
                if (areaList != null) {
                    adapter = new HomeGridViewAdapter(HomeAvtivity.this, areaList);
                    home_tuijian.setAdapter(adapter);
                }
                // 解析商铺列表
                sellerList = JsonSellerListdata(jsonData);
                if (sellerList != null) {
                    sellerListAdapter = new FoodListAdapter(HomeAvtivity.this, sellerList);
                    home_shop_listView.setAdapter(sellerListAdapter);
                }
                // 解析推荐服务
                serveList = parseServeList(jsonData);
                if (serveList != null) {
                    serveListAdapter = new RecommendServiceAdapter(HomeAvtivity.this, serveList);
                    home_listView_1.setAdapter(serveListAdapter);

                }
            }
            // The main thread waits one second before the dialog is closed. This happens for every
            // message, not only message 1.
            try {
                Thread.sleep(1000);
                if (loading_Dialog.isShowing() && loading_Dialog != null) {
                    loading_Dialog.dismiss();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    // ------------ banner开始

    public void startBanner() {
        if (bannerTimer == null) {
            bannerTimer = new CountDownTimer(15 * 60 * 1000, 6000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int count = list_ima.size();
                    // A pager of one page or none is not advanced.
                    if (count > 1) {
                        int index = banner_viewPager.getCurrentItem();
                        index = (index + 1) % count;
                        banner_viewPager.setCurrentItem(index, true);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
        }
        bannerTimer.start();
    }

    @SuppressWarnings("deprecation")
    private void addPager(final List<Banner> banners) {
        if (banners.size() != 0) {
            list_ima.clear();
            // Image loader caches are emptied before the new banner images are displayed.
            imageLoad.clearDiskCache();
            imageLoad.clearMemoryCache();
            imageLoad.clearDiskCache();
            View firstview = getLayoutInflater().inflate(R.layout.div_img, null);
            ImageView firstimageView = (ImageView) firstview.findViewById(R.id.top_iv);
            firstimageView.setScaleType(ImageView.ScaleType.FIT_XY);
            firstimageView.getLayoutParams().height = (width * 230) / 520;
            // The leading copy shows the last banner, so swiping back from the first real page
            // lands on a page that looks like the last one.
            String picUrlFirst = banners.get(banners.size() - 1).getImgUrl();
            imageLoad.displayImage(picUrlFirst, firstimageView);
            list_ima.add(firstview);
            for (int i = 0; i < banners.size(); i++) {
                // The loop index is copied into a final local so each click listener reads its own
                // banner.
                final int number = i;
                View view = getLayoutInflater().inflate(R.layout.div_img, null);
                ImageView imageViews = (ImageView) view.findViewById(R.id.top_iv);
                imageViews.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.getLayoutParams().height = (width * 230) / 520;
                String imgUrl = banners.get(i).getImgUrl();
                imageLoad.displayImage(imgUrl, imageViews);
                imageViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Type "1" with a non-empty action opens AdActivity with the action as
                            // the URL. Otherwise type "0" with a non-empty action opens
                            // ShopDetailActivity, with the action as the seller id. A null type
                            // throws and is caught below.
                            String type = banners.get(number).getType();// 1是有链接的广告直接跳转，0是推荐商家
                            String img = banners.get(number).getImgUrl();
                            String url = banners.get(number).getAction();
                            if (!StringUtils.isEmpty(type) && type.equals("1")) {
                                if (!StringUtils.isEmpty(url)) {
                                    intent = new Intent(HomeAvtivity.this, AdActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            } else {
                                if (!StringUtils.isEmpty(url) && type.equals("0")) {
                                    intent = new Intent(HomeAvtivity.this, ShopDetailActivity.class);
                                    intent.putExtra("seller_id", url);
                                    intent.putExtra("img", img);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("广告点击", "广告点击异常");
                        }
                    }
                });
                list_ima.add(view);
            }
            View lastview = getLayoutInflater().inflate(R.layout.div_img, null);
            ImageView lastimageView = (ImageView) lastview.findViewById(R.id.top_iv);
            lastimageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lastimageView.getLayoutParams().height = (width * 230) / 520;
            // The trailing copy shows the first banner, completing the wrap at the end.
            String lastImg = banners.get(0).getImgUrl();
            imageLoad.displayImage(lastImg, lastimageView);
            list_ima.add(lastview);
        }
        // The dot count is the banner count, not the page count, so the two copies have no dot of
        // their own.
        if (list_ima.size() > 0) {
            adddian(banners.size());
            myAdapter.notifyDataSetChanged();// 设置给viewpager
        }
    }

    /**
     * Replaces the banner dots with j unselected 10x10 pixel dots, each with a 20-pixel left
     * margin.
     */
    private void adddian(int j) {
        banner_pointers.removeAllViews();
        // The new dots start from the first banner, whose dot the handler marks as selected.
        OldItem = 1;
        for (int i = 0; i < j; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 20;
            imageView.setLayoutParams(params);
            banner_pointers.addView(imageView);
        }
    }

    PointF downP = new PointF();
    PointF curP = new PointF();

    /**
     * Returns false, so it never consumes a touch event.
     */
    class ViewPagerTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    private ViewPagerTouch touch = new ViewPagerTouch();

    /**
     * Serves list_ima to the banner pager. Positions are reduced modulo the list size, so they
     * always map onto a page.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list_ima.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(list_ima.get(position % list_ima.size()));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = list_ima.get(position % list_ima.size());
            ((ViewPager) container).addView(view, 0);
            return view;
        }
    }

    /**
     * Keeps the banner dots in step with the selected page and turns selection of either end copy
     * into a jump, without animation, to the matching real page.
     */
    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (pagerDatas != null) {
                CurItem = position;
                // Only real pages, from 1 to the dot count, move the highlight. The copies at 0
                // and size+1 are skipped here and handled by the jump below.
                if (CurItem != OldItem && CurItem > 0
                        && CurItem <= banner_pointers
                        .getChildCount()) {
                    banner_pointers.getChildAt(CurItem - 1)
                            .setBackgroundResource(R.drawable.shape_poster_pointer_selected);
                    banner_pointers.getChildAt(OldItem - 1)
                            .setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
                    OldItem = CurItem;
                }
                // 实现滑动最后一张和第一张时，无缝衔接
                if (position < 1) {
                    // 设置当前item位置
                    int size = pagerDatas.size();
                    banner_viewPager.setCurrentItem(size, false);
                } else if (position > pagerDatas.size()) {
                    banner_viewPager.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // ------------ banner结束

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        Log.i("destroy", "destroy------");
    }



	/*----------- 解析本地数据开始-----------*/

    // 首页解析城市ID开始
    private OutBean parseCity(String strResult) {
        OutBean bean = new OutBean();
        try {
            JSONObject object = new JSONObject(strResult);
            if (object.has("code")) {
                bean.setCode(object.getInt("code"));
            }
            if (object.has("cityId")) {
                bean.setHCity_id(object.getString("cityId"));
                SharedUtil.getInstance(this).setLocationCityId(object.getString("cityId"));
            }
            if (object.has("message")) {
                bean.setMessage(object.getString("message"));
            }
        } catch (JSONException e) {
            Log.e("TAG", "解析数据：：：：：：" + e);
            e.printStackTrace();
        }
        return bean;
    }

    // 解析推荐商家
    public List<AreaBean> parseRecommend(String jsonObject) {
        List<AreaBean> areaList = new ArrayList<AreaBean>();
        // Created once before the loop. Each entry appends its seller to this list, and the same
        // list is passed to every area.
        List<AreaSellerbean> areaSellerlist = new ArrayList<AreaSellerbean>();
        List<AreaSellerServeBean> areaSellerServelist = new ArrayList<AreaSellerServeBean>();
        try {
            JSONObject object = new JSONObject(jsonObject);
            JSONObject data = object.getJSONObject("data");
            if (!data.isNull("recommend") && data.has("recommend")) {
                JSONArray jsonArea = data.getJSONArray("recommend");
                if (jsonArea != null && jsonArea.length() > 0) {
                    for (int i = 0; i < jsonArea.length(); i++) {
                        AreaBean area = new AreaBean();
                        AreaSellerbean areaSeller = new AreaSellerbean();
                        JSONObject jsonItem = jsonArea.optJSONObject(i);
                        area.setTitle(jsonItem.optString("title"));
                        area.setTitle_sub(jsonItem.optString("title_sub"));
                        area.setType(jsonItem.optString("type"));
                        area.setImage(jsonItem.optString("image"));
                        area.setId(jsonItem.optString("id"));
                        area.setColor(jsonItem.optString("color"));
                        // ------------- 解析seller
                        JSONObject sellerJson = jsonItem.optJSONObject("seller");
                        areaSeller.setSeller_id(sellerJson.optString("seller_id"));
                        areaSeller.setCategory_id(sellerJson.optString("category_id"));
                        areaSeller.setSeller_title(sellerJson.optString("seller_title"));
                        areaSeller.setSeller_capita(sellerJson.optString("seller_capita"));
                        areaSeller.setSeller_logo(sellerJson.optString("seller_logo"));
                        // seller_images is required here: getJSONArray throws when it is missing,
                        // which makes the whole call return null.
                        JSONArray ImgsArray = sellerJson.getJSONArray("seller_images");
                        int size = ImgsArray.length();
                        String[] pics = new String[size];
                        for (int j = 0; j < size; j++) {
                            pics[j] = ImgsArray.getString(j);
                        }
                        areaSeller.setSeller_images(pics);
                        areaSeller.setSeller_state(sellerJson.optString("seller_state"));
                        areaSeller.setSeller_abstract(sellerJson.optString("seller_abstract"));
                        areaSeller.setSeller_openTime(sellerJson.optString("seller_openTime"));
                        areaSeller.setSeller_location_x(sellerJson.optString("seller_location_x"));
                        areaSeller.setSeller_location_y(sellerJson.optString("seller_location_y"));
                        areaSeller.setSeller_address(sellerJson.optString("seller_address"));
                        areaSeller.setSeller_web(sellerJson.optString("seller_web"));
                        areaSeller.setSeller_email(sellerJson.optString("seller_email"));
                        areaSeller.setSeller_linkman(sellerJson.optString("seller_linkman"));
                        areaSeller.setSeller_prov(sellerJson.optString("seller_prov"));
                        areaSeller.setSeller_area(sellerJson.optString("seller_area"));
                        areaSeller.setSeller_phone(sellerJson.optString("seller_tel"));
                        areaSeller.setSeller_star(sellerJson.optString("seller_star"));
                        areaSeller.setSeller_zan(sellerJson.optString("seller_zan"));
                        areaSeller.setSeller_addtime(sellerJson.optString("seller_addtime"));
                        areaSeller.setSeller_sort(sellerJson.optString("seller_sort"));
                        areaSeller.setVip(sellerJson.optString("vip"));
                        areaSeller.setSeller_addtime(sellerJson.optString("seller_addtime"));
                        // ------------解析推荐商家里面的服务
                        if (!sellerJson.isNull("serve")) {
                            areaSellerServelist = new ArrayList<AreaSellerServeBean>();
                            JSONArray jsonArrayserve = sellerJson.optJSONArray("serve");
                            if (jsonArrayserve != null) {
                                for (int j = 0; j < jsonArrayserve.length(); j++) {
                                    JSONObject serveJson = jsonArrayserve.optJSONObject(j);
                                    AreaSellerServeBean areaSellerServe = new AreaSellerServeBean();
                                    areaSellerServe.setServe_id(serveJson.optString("serve_id"));
                                    areaSellerServe.setSeller_id(serveJson.optString("seller_id"));
                                    areaSellerServe.setServe_title(serveJson.optString("serve_title"));
                                    areaSellerServe.setServe_price(serveJson.optString("serve_price"));
                                    areaSellerServe.setServe_yh_price(serveJson.optString("serve_yh_price"));
                                    areaSellerServe.setServe_image(serveJson.optString("serve_image"));
                                    areaSellerServe.setServe_introduction(serveJson.optString("serve_introduction"));
                                    areaSellerServe.setServe_inform(serveJson.optString("serve_inform"));
                                    areaSellerServe.setServe_top(serveJson.optString("serve_top"));
                                    areaSellerServe.setServe_state(serveJson.optString("serve_state"));
                                    areaSellerServe.setServe_sort(serveJson.optString("serve_sort"));
                                    areaSellerServe.setServe_city(serveJson.optString("serve_city"));
                                    areaSellerServe.setServe_addtime(serveJson.optString("serve_addtime"));
                                    areaSellerServelist.add(areaSellerServe);
                                }
                            }
                            areaSeller.setSeller(areaSellerServelist);
                        }
                        // ------------解析商家图片
                        JSONArray imageArray = sellerJson.getJSONArray("image");
                        int imageCount = imageArray.length();
                        String[] images = new String[imageCount];
                        for (int k = 0; k < imageCount; k++) {
                            images[k] = imageArray.optString(k);
                        }
                        areaSeller.setImage(images);
                        areaSellerlist.add(areaSeller);
                        area.setAreaseller(areaSellerlist);
                        areaList.add(area);
                    }
                    return areaList;
                } else {
                    areaList = null;
                }
            }
        } catch (JSONException e) {
            Log.e("TEST", "FFFFFFFFFFFFFFFFFF------>解析异常:" + e);
            e.printStackTrace();
        }
        return null;
    }

    // 解析广告位
    public List<Banner> parseBanner(String jsonObject) {
        List<Banner> list_banner = new ArrayList<Banner>();
        try {
            JSONObject json = new JSONObject(jsonObject);
            JSONObject jsonData = json.getJSONObject("data");
            JSONArray jsonAdvertisemen = jsonData.getJSONArray("AdvertisementList");
            if (jsonAdvertisemen != null && jsonAdvertisemen.length() > 0) {
                for (int i = 0; i < jsonAdvertisemen.length(); i++) {
                    JSONObject jsonItem = jsonAdvertisemen.optJSONObject(i);
                    String imgUrl = json.optString("fileurl") + jsonItem.optString("advertisement_image");
                    String imgType = jsonItem.optString("advertisement_type");
                    String url = jsonItem.optString("advertisement_url");
                    String seller_id = "";
                    list_banner.add(new Banner(seller_id, imgUrl, url, imgType));
                }
                return list_banner;
            } else {
                list_banner = null;
            }
        } catch (Exception e) {
            Log.e("TEST", "广告------>解析异常:" + e);
            e.printStackTrace();
        }
        return list_banner;
    }

    // 解析分类
    public List<CategoryBean> parseCategoryList(String jsonObject) {
        List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
        try {
            JSONObject json = new JSONObject(jsonObject);
            if (json.getJSONObject("data").isNull("CategoryList")) {
                categoryList = null;
            } else {
                JSONArray jsonCategory = json.getJSONObject("data").getJSONArray("CategoryList");
                if (jsonCategory != null && jsonCategory.length() > 0) {
                    for (int i = 0; i < jsonCategory.length(); i++) {
                        CategoryBean bean = new CategoryBean();
                        JSONObject jsonItem = jsonCategory.optJSONObject(i);
                        bean.setCategory_id(jsonItem.optString("category_id"));
                        // getString makes category_image required; a missing one throws, and the
                        // whole call returns null.
                        bean.setCategory_image(json.optString("fileurl") + jsonItem.getString("category_image"));
                        bean.setCategory_title(jsonItem.optString("category_title"));
                        categoryList.add(bean);
                    }
                    return categoryList;
                } else {
                    categoryList = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG-------------", "" + e);
            categoryList=null;
        }
        return categoryList;
    }
// 解析推荐服务

public List<ServeBean> parseServeList(String jsonObject) {
    List<ServeBean> serveList = new ArrayList<ServeBean>();
    selllist = new ArrayList<Sell>();
    selllist.clear();
    try {
        JSONObject json = new JSONObject(jsonObject);
        if (json.getJSONObject("data").isNull("ServeList")) {
            serveList = null;
        } else {
            JSONArray jsonServe = json.getJSONObject("data").getJSONArray("ServeList");
            if (jsonServe != null && jsonServe.length() > 0) {
                for (int i = 0; i < jsonServe.length(); i++) {
                    ServeBean bean = new ServeBean();
                    JSONObject jsonItem = jsonServe.optJSONObject(i);
                    bean.setServe_id(jsonItem.optString("serve_id"));
                    // Image and logo are both prefixed with fileurl, and getString makes both keys
                    // required.
                    bean.setServe_image(json.optString("fileurl") + jsonItem.getString("serve_image"));
                    bean.setServe_logo(json.optString("fileurl") + jsonItem.getString("serve_logo"));
                    bean.setServe_title(jsonItem.optString("serve_title"));
                    bean.setServe_price(jsonItem.optString("serve_price"));
                    bean.setServe_yh_price(jsonItem.optString("serve_yh_price"));
                    bean.setSeller_id(jsonItem.optString("seller_id"));
                    bean.setServe_introduction(jsonItem.optString("serve_introduction"));
                    bean.setServe_inform(jsonItem.optString("serve_inform"));
                    bean.setDistance(jsonItem.optString("distance"));
                    // ------------ 解析内部商铺
                    JSONObject Sobject = jsonItem.optJSONObject("seller");
                    String Seller_id = Sobject.optString("seller_id");
                    String seller_title = Sobject.optString("seller_title");
                    String seller_address = Sobject.optString("seller_address");
                    String seller_star = Sobject.optString("seller_star");
                    String seller_phone = Sobject.optString("seller_tel");
                    // Stays null when the seller has no seller_images, so that service's Sell and
                    // SellerListBean carry null images.
                    String[] pics = null;
                    if (!Sobject.isNull("seller_images") && Sobject.has("seller_images")) {
                        JSONArray ImgsArray = Sobject.optJSONArray("seller_images");
                        int size = ImgsArray.length();
                        pics = new String[size];
                        for (int j = 0; j < size; j++) {
                            pics[j] = ImgsArray.optString(j);
                        }
                    }
                    sell = new Sell();
                    sell.setSeller_images(pics);
                    selllist.add(sell);
                    bean.AddSellData(new SellerListBean(Seller_id, // 0
                            seller_title, // 1
                            seller_address, // 2
                            seller_star, // 3
                            seller_phone, // 4
                            pics // 5
                    ));
                    serveList.add(bean);
                }
                return serveList;
            } else {
                serveList = null;
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
    return null;
}

// 解析商铺列表
private List<SellerListBean> JsonSellerListdata(String jsonData) {
    List<SellerListBean> sellers = new ArrayList<SellerListBean>();
    try {
        JSONObject json = new JSONObject(jsonData);
        if (json.getJSONObject("data").isNull("SellerList")) {
            return null;
        } else {
            JSONArray jsonSeller = json.getJSONObject("data").getJSONArray("SellerList");
            for (int i = 0; i < jsonSeller.length(); i++) {
                SellerListBean bean = new SellerListBean();
                JSONObject jsonItem = jsonSeller.optJSONObject(i);
                bean.setSeller_id(jsonItem.optString("seller_id"));
                bean.setSeller_logo(jsonItem.optString("seller_logo"));
                bean.setSeller_title(jsonItem.optString("seller_title"));
                bean.setSeller_capita(jsonItem.optString("seller_capita"));
                bean.setSeller_abstract(jsonItem.optString("seller_abstract"));
                bean.setSeller_address(jsonItem.optString("seller_address"));
                bean.setSeller_web(jsonItem.optString("seller_web"));
                bean.setDistance(jsonItem.optString("distance"));
                bean.setSeller_openTime(jsonItem.optString("seller_openTime"));
                bean.setSeller_email(jsonItem.optString("seller_email"));
                bean.setSeller_linkman(jsonItem.optString("seller_linkman"));
                bean.setSeller_tel(jsonItem.optString("seller_tel"));
                bean.setSeller_star(jsonItem.optString("seller_star"));
                bean.setVipB(jsonItem.optString("vipB"));
                // seller_images is optional; when absent the bean's images are left unset.
                if (!jsonItem.isNull("seller_images") && jsonItem.has("seller_images")) {
                    JSONArray ImgsArray = jsonItem.optJSONArray("seller_images");
                    int size = ImgsArray.length();
                    String[] pics = new String[size];
                    for (int j = 0; j < size; j++) {
                        pics[j] = ImgsArray.getString(j);
                    }
                    bean.setSeller_images(pics);
                }
                sellers.add(bean);
            }
            return sellers;
        }
    } catch (Exception e) {
        Log.e("homeparse---------->", "推荐商铺解析错误了-----》：" + e);
        e.printStackTrace();
    }

    return null;
}
/*----------- 解析本地数据结束-----------*/

}
