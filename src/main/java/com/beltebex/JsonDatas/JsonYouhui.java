package com.beltebex.JsonDatas;

import com.beltebex.bean.YouHuiBean;
import com.beltebex.bean.YouHuiBean2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* Description：优惠券数据解析
*/
public class JsonYouhui {

    /**
     * Returns an empty list, never null, when CouponList or the data object is missing or when
     * parsing fails.
     */
    public static List<YouHuiBean> JsonParaYouhui(String result) {
        JSONObject json;
        List<YouHuiBean> youHuiBeanList =
                new ArrayList<YouHuiBean>();
        try {
            json = new JSONObject(result);
            json = json.optJSONObject("data");
            if (json != null && !json.isNull("CouponList") && json.has("CouponList")) {
                JSONArray jsonArray = json.optJSONArray("CouponList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    YouHuiBean youHuiBean = new YouHuiBean();
                    YouHuiBean2 youHuiBean2 = new YouHuiBean2();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String cong_cou_id = jsonObject.optString("cong_cou_id");
                    youHuiBean.setCong_cou_id(cong_cou_id);
                    String coupon_id = jsonObject.optString("coupon_id");
                    youHuiBean.setCoupon_id(coupon_id);
                    String user_id = jsonObject.optString("user_id");
                    youHuiBean.setUser_id(user_id);
                    String coupon_type = jsonObject.optString("coupon_type");
                    youHuiBean.setCoupon_type(coupon_type);
                    String coupon_no = jsonObject.optString("coupon_no");
                    youHuiBean.setCoupon_no(coupon_no);
                    String cong_addtime = jsonObject.optString("cong_addtime");
                    youHuiBean.setCong_addtime(cong_addtime);
                    JSONObject jsonObject2 = jsonObject.optJSONObject("coupon");
                    // An entry without its coupon has nothing to show and is left out.
                    if (jsonObject2 == null) {
                        continue;
                    }
                    String coupon_title = jsonObject2.optString("coupon_title");
                    youHuiBean2.setCoupon_title(coupon_title);
                    String coupon_title_fu = jsonObject2.optString("coupon_title_fu");
                    youHuiBean2.setCoupon_title_fu(coupon_title_fu);
                    String coupon_seller = jsonObject2.optString("coupon_seller");
                    youHuiBean2.setCoupon_seller(coupon_seller);
                    String coupon_sever = jsonObject2.optString("coupon_sever");
                    youHuiBean2.setCoupon_sever(coupon_sever);
                    String coupon_price = jsonObject2.optString("coupon_price");
                    youHuiBean2.setCoupon_price(coupon_price);
                    String coupon_price_yh = jsonObject2.optString("coupon_price_yh");
                    youHuiBean2.setCoupon_price_yh(coupon_price_yh);
                    String coupon_endtime = jsonObject2.optString("coupon_endtime");
                    youHuiBean2.setCoupon_endtime(coupon_endtime);
                    String coupon_range = jsonObject2.optString("coupon_range");
                    youHuiBean2.setCoupon_range(coupon_range);
                    String range_addtime = jsonObject2.optString("range_addtime");
                    youHuiBean2.setRange_addtime(range_addtime);
                    String coupon_image = jsonObject2.optString("coupon_image");
                    youHuiBean2.setCoupon_image(coupon_image);
                    String coupon_content = jsonObject2.optString("coupon_content");
                    youHuiBean2.setCoupon_content(coupon_content);
                    String coupon_num = jsonObject2.optString("coupon_num");
                    youHuiBean2.setCoupon_num(coupon_num);
                    // The values are stored crosswise: coupon_num_yy goes into Cong_cou_id and
                    // cong_cou_id goes into Coupon_id. Anything reading YouHuiBean2 sees them
                    // under those setter names.
                    String coupon_num_yy = jsonObject2.optString("coupon_num_yy");
                    youHuiBean2.setCong_cou_id(coupon_num_yy);
                    String cong_cou_id2 = jsonObject2.optString("cong_cou_id");
                    youHuiBean2.setCoupon_id(cong_cou_id2);
                    String seller_title = jsonObject2.optString("seller_title");
                    youHuiBean2.setSeller_title(seller_title);
                    youHuiBean.setYouHuiBean2(youHuiBean2);
                    youHuiBeanList.add(youHuiBean);
                }
                return youHuiBeanList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youHuiBeanList;
    }
}
