/*
 * Lets the user place an order for one service, pick offline or Alipay payment, and hand a
 * successful order to the payment step. The service comes in through the intent extras. whichpage
 * 3 passes a store and an index into its service list, and any other value passes a single
 * ServeBean. The displayed unit price and the quantity typed into edt_num drive the total through
 * the TextWatcher callbacks. Submitting checks the quantity, phone and login, then runs
 * SubmitorderTask, which posts the form on a background thread and passes the reply to the Handler
 * on the UI thread. The Handler finishes the page, launches Alipay or starts a wallet download,
 * depending on the server's pay_type and the payType checkbox.
 */
package com.beltebex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltebex.Untils.DownLoadApkAsyn;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.StringUtils;
import com.beltebex.Untils.SysUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.ServeBean;
import com.beltebex.bean.StoreAllBean;
import com.beltebex.view.MyProgress;
import com.to_nearbyvi.alipay.AliPayHelp;
import com.to_nearbyvi.alipay.MyOrder;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitordersActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    private int num = 1;
    /** 此为输入框返回的值 **/
    private String edtnum;
    /**
     * Overwritten on every quantity change by parsing the unit price back out of
     * submit_sever_angle_price, so it always follows what the user sees.
     */
    private double sigle_price = 0;
    /** 以下为控件 **/

    private TextView tv_titleName;
    private com.beltebex.view.MyProgress loading_dialog;

    private ImageView iv_titleBack;
    private ViewGroup intent_chenge_num_view;
    private TextView submit_sever_title;
    private TextView submit_sever_angle_price;
    private TextView submit_sever_all_price;
    private ImageView submit_button;
    private ImageView btn_add;
    private ImageView btn_down;
    private EditText edit_phone;
    private EditText edt_num;

    private CheckBox check_zhifubao;

    private Bundle bundle;
    private StoreAllBean storeAllBean;
    private ServeBean serveBean;
    private SellerListBean sellerListBean;
    private int lines;
    private int line;
    private String CityId;

    private String Server_id;

    /** 初始化提交页时需要加载的数据 **/

    public static SubmitordersActivity intence = null;
    /**
     * Read once at creation and read again on submit, so a login made while this page is open is
     * picked up before the order is sent.
     */
    private String user_id = "";
    /** 可以跳到提交页的有三个页面 分别为(商家详情，商家套餐，商家环境) **/
    private int whichPage = 0;
    /**
     * 0 means offline payment and 1 means Alipay, toggled by check_zhifubao. It is sent as
     * pay_type and checked again against the server's own pay_type when the reply arrives.
     */
    private int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading_dialog = new com.beltebex.view.MyProgress(this,
                R.style.dialog);

        // Set before anything else runs; onClick passes this static reference to SharedUtil as its
        // context.
        intence = this;
        CityId = SharedUtil.getInstance(this).getLocationCityId();
        user_id = SharedUtil.getInstance(this).getUserId();
        bundle = getIntent().getExtras();
        // getInt yields 0 when the key is absent. In that case initview matches none of its
        // branches, so Server_id stays null and no unit price is shown.
        whichPage = bundle.getInt("whichpage");
        // Page 3 sends a whole store plus an index, while pages 1 and 2 send one ServeBean under
        // the same "severData" key. The serializable is cast to whichever type the page number
        // implies.
        if (whichPage == 3) {
            line = bundle.getInt("line");

            storeAllBean = (StoreAllBean) bundle.getSerializable("severData");

            if (storeAllBean != null) {
                Log.i("TEST", "-=-=-=-line2"
                        + storeAllBean.getServeBeanrBeans().get(line)
                        .getServe_id());

            }

        } else {
            serveBean = (ServeBean) bundle.getSerializable("severData");
        }
        initview();
    }

    private void initview() {
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.submit_orders_layout);
        iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
        iv_titleBack.setOnClickListener(this);
        tv_titleName = (TextView) findViewById(R.id.tv_titleName);
        tv_titleName.setVisibility(View.VISIBLE);
        tv_titleName.setText("提交订单");
        intent_chenge_num_view = (ViewGroup) findViewById(R.id.intent_chenge_num_view);

        submit_button = (ImageView) findViewById(R.id.submit_button);
        submit_button.setOnClickListener(this);
        submit_sever_title = (TextView) findViewById(R.id.submit_sever_title);
        submit_sever_angle_price = (TextView) findViewById(R.id.submit_sever_angle_price);
        submit_sever_all_price = (TextView) findViewById(R.id.submit_sever_all_price);
        check_zhifubao = (CheckBox) findViewById(R.id.check_zhifubao);
        check_zhifubao.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);

        edt_num = (EditText) findViewById(R.id.edt_num);
        // Every edit to the quantity box now recomputes the total; until the user types, edtnum
        // stays null and submit is refused.
        edt_num.addTextChangedListener(this);

        if (whichPage == 3) {
            // Server_id is fixed here from the chosen service and later sent as sever_id; the same
            // index line selects the title and both prices.
            Server_id = storeAllBean.getServeBeanrBeans().get(line)
                    .getServe_id();
            submit_sever_title.setText(storeAllBean.getServeBeanrBeans()
                    .get(line).getServe_title());
            String price_yh = storeAllBean.getServeBeanrBeans().get(line)
                    .getServe_yh_price();
            String price = storeAllBean.getServeBeanrBeans().get(line)
                    .getServe_price();
            // The discounted price wins unless it is empty or exactly "0". For example, price 120
            // with a discounted price of 99 shows 99, while a discounted price of "0" falls back
            // to 120.
            if (StringUtils.isEmpty(price_yh) || price_yh.equals("0")) {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price));
            } else {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price_yh));
            }
        } else if (whichPage == 1) {
            // Pages 1 and 2 apply the same price rule as page 3, but read from the single
            // ServeBean.
            Server_id = serveBean.getServe_id();
            submit_sever_title.setText(serveBean.getServe_title());
            String price_yh = serveBean.getServe_yh_price();
            String price = serveBean.getServe_price();

            if (StringUtils.isEmpty(price_yh) || price_yh.equals("0")) {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price));
            } else {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price_yh));
            }
        } else if (whichPage == 2) {
            Server_id = serveBean.getServe_id();
            submit_sever_title.setText(serveBean.getServe_title());
            String price_yh = serveBean.getServe_yh_price();
            String price = serveBean.getServe_price();
            if (StringUtils.isEmpty(price_yh) || price_yh.equals("0")) {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price));
            } else {
                submit_sever_angle_price.setText(""
                        + StringUtils.String2Double_2(price_yh));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.check_zhifubao:
                // The box's state after the click decides payType, so ticking and then unticking
                // returns it to 0.
                if (check_zhifubao.isChecked()) {
                    payType = 1;
                } else {
                    payType = 0;
                }
                break;

            case R.id.iv_titleBack:
                finish();
                break;
            case R.id.submit_button:
                // Checks run in a fixed order: quantity, then phone format, then login. Only the
                // first failing check shows its toast.
                if (StringUtils.isEmpty(edtnum)) {
                    Toast.makeText(this, R.string.action_tishi,
                            Toast.LENGTH_SHORT).show();

                } else {
                    String phone = edit_phone.getText().toString();
                    if (!StringUtils.isPhone(phone)) {
                        Toast.makeText(this, R.string.action_tishi_phone,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Read from shared storage again here instead of trusting the value from
                        // onCreate.
                        user_id = SharedUtil.getInstance(intence)
                                .getUserId();
                        if (StringUtils.isEmpty(user_id)) {
                            Toast.makeText(this, "请登录后再下单",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // Arguments are positional: doInBackground reads the URL as params[0],
                            // the phone as params[1] and the displayed total text as params[2].
                            // The total sent is whatever the label shows, not a fresh calculation.
                            new SubmitorderTask().execute(URLS.SUBMIT_ORDERS_API, phone,
                                    submit_sever_all_price.getText().toString());
                        }
                    }
                }
        }

    }

    /*
     * 数量计算
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Takes the text from the widget rather than from s; both hold the same content inside
        // this callback.
        edtnum = String.valueOf(edt_num.getText().toString());
        getAllprice(edtnum);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 根据数量计算总价
    private void getAllprice(String edtnum) {
        try {
            if (!TextUtils.isEmpty(edtnum)) {

                // Example: typing 3 with a displayed unit price of 25.5 gives 76.5, formatted
                // through String2Double. Empty text shows "0" instead.
                int allnum = Integer.parseInt(edtnum);
                String price = submit_sever_angle_price.getText().toString();
                // Depends on the label holding plain numeric text as produced by String2Double_2;
                // anything unparsable throws and is handled by the catch below.
                sigle_price = Double.parseDouble(price);
                double allPrice = sigle_price * allnum;
                submit_sever_all_price.setText(""
                        + StringUtils.String2Double("" + allPrice));
            } else {
                submit_sever_all_price.setText("0");
            }
        } catch (Exception e) {
            // an unreadable quantity counts as none
            submit_sever_all_price.setText("0");
            // Clearing the field means onClick treats the quantity as missing and refuses to
            // submit.
            this.edtnum = "";
        }
    }

    // 此处为提交订单
    private class SubmitorderTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog appears before the request starts.
            loading_dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String responseText = null;
            try {
                // orders_num is taken from the edtnum field at request time, not from the task
                // arguments. CityID and user_id come from the activity's fields.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CityID", CityId);
                map.put("pay_type", payType + "");
                map.put("user_id", user_id);
                map.put("sever_id", Server_id);
                map.put("orders_num", edtnum);
                map.put("phone", params[1]);
                map.put("total_price", params[2]);
                // Any exception, including a network failure, leaves responseText null.
                responseText = HttpUtil.httpPost(SubmitordersActivity.this,
                        params[0], map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed whether or not a reply arrived.
            if (loading_dialog.isShowing() && loading_dialog != null) {
                loading_dialog.dismiss();
            }
            // A null result sends no message, so no toast appears and the page stays open with its
            // inputs.
            if (result != null) {
                // The reply goes through the Handler with what = 1, which is the only case
                // handleMessage acts on.
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);

            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the toasts and finish calls below run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:

                        String result_submit = (String) msg.obj;
                        // Malformed JSON throws here and ends in the outer catch, which only logs
                        // it.
                        JSONObject object=new JSONObject(result_submit);

                        String code=object.optString("code");
                        String message=object.optString("message");
                        String cityId=object.optString("cityId");
                        String fileurl=object.optString("fileurl");
                        // Only code 50001 is treated as a placed order. Any other code shows the
                        // server's message and keeps the page open.
                        if(code.equals("50001")) {
                            JSONObject order=object.optJSONObject("data");

                            String orders_id=order.optString("orders_id");
                            String userid=order.optString("user_id");
                            String server_id=order.optString("sever_id");

                            String orders_num=order.optString("orders_num");

                            String orders_state=order.optString("orders_state");
                            String is_comment=order.optString("is_comment");

                            String orders_addtime=order.optString("orders_addtime");

                            String orders_phone=order.optString("phone");

                            String pay_type=order.optString("pay_type");
                            String seller_title=order.optString("seller_title");

                            String seller_abstract=order.optString("seller_abstract");

                            String http_return=order.optString("http_return");

                            String total_price=order.optString("total_price");
                            String alipay=order.optString("alipay");
                            String alipay_pid=order.optString("alipay_pid");
                            String alipay_key=order.optString("alipay_key");
                            String rsa=order.optString("rsa");
                            String partner_rsa=order.optString("partner_rsa");

                            // When the server answers cash, the order is offline whatever the user
                            // chose. A user who ticked Alipay is told the seller has no Alipay
                            // binding and the order was switched to offline.
                            if (!StringUtils.isEmpty(pay_type)&&pay_type.equals("cash")){
                                //0为线下支付，1为支付宝支付
                                if (payType==0){
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    finish();

                                }else if (payType==1){
                                    finish();
                                    Toast.makeText(getApplicationContext(),"该商家未绑定支付宝，已自动改为线下支付",Toast.LENGTH_LONG).show();
                                }


                            }else  if (!StringUtils.isEmpty(pay_type)&&pay_type.equals("alipay")){

                                    // With the server offering Alipay but the box unticked, the
                                    // order is still placed and only a success toast is shown.
                                    if (payType==0){
                                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
                                        finish();

                                    }else if (payType==1){
                                        Toast.makeText(getApplicationContext(), "正在转入支付宝", Toast.LENGTH_LONG).show();
                                        // The payment order is built entirely from the server
                                        // reply: order id, seller title and abstract, count, total
                                        // price, seller account, partner id and the notify URL
                                        // from http_return.
                                        MyOrder myOrder=new MyOrder();

                                        myOrder.setOrderId(orders_id);

                                        myOrder.setName(seller_title);

                                        myOrder.setBody(seller_abstract);

                                        myOrder.setCount(orders_num);

                                        myOrder.setPrice("" + total_price);

                                        myOrder.setSeller_id(alipay);
                                        myOrder.setPartner(alipay_pid);


                                        myOrder.setNotify_url(http_return);


                                        String title = "支付宝钱包";
                                        // The wallet app must be installed before AliPayHelp is
                                        // used; otherwise the wallet is downloaded instead.
                                        boolean hasZfb = SysUtil
                                                .isHasZfb(SubmitordersActivity.this);
                                        if (hasZfb) {
                                            SysUtil.getApplication(SubmitordersActivity.this, title);
                                            try {
                                                // AliPayHelp gets the order and partner_rsa; any
                                                // exception it throws shows the "not installed"
                                                // toast rather than leaving the handler.
                                                AliPayHelp aliPayHelp = new AliPayHelp(SubmitordersActivity.this,
                                                        myOrder,partner_rsa);
                                            } catch (Exception e) {
                                                ShowToatS(SubmitordersActivity.this, "没有安装");
                                            }
                                        } else {
                                            String url = "https://tfs.alipayobjects.com/L1/71/100/and/alipay_wap_main.apk";
                                            // With no wallet app, DownLoadApkAsyn is given a fixed
                                            // download address and the same title used for the
                                            // installed case.
                                            new DownLoadApkAsyn(SubmitordersActivity.this, url, title);
                                        }
                                    }



                            }


                        }

                        else{
                            ShowToatS(SubmitordersActivity.this,message);
                        }

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error", "ti" + e);
            }

        };
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events are checked. SysUtil.isShouldHideInput decides from the focused
        // view and the event whether the soft keyboard should close.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SysUtil.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Down events still go through the normal activity dispatch after the keyboard check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events that no view in the window consumed fall through to the activity's own
        // onTouchEvent.
        return onTouchEvent(ev);
    }

}
