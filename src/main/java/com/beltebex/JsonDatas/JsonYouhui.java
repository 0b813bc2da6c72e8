/*
 * Converts a coupon list response into YouHuiBean objects. Each one carries the user's coupon
 * record and a nested YouHuiBean2 filled from that entry's "coupon" object. Entries are read from
 * "data"."CouponList".
 */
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
     * Never returns null. If "data" is not an object, or "CouponList" is missing or null, the
     * result is an empty list. After a JSONException the list still holds every coupon added
     * before the error.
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
                    // A new YouHuiBean2 is created on each pass and attached to this pass's bean,
                    // so no two coupons share a nested bean.
                    YouHuiBean2 youHuiBean2 = new YouHuiBean2();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    youHuiBean.setCong_cou_id(jsonObject.optString("cong_cou_id"));
                    youHuiBean.setCoupon_id(jsonObject.optString("coupon_id"));
                    youHuiBean.setUser_id(jsonObject.optString("user_id"));
                    youHuiBean.setCoupon_type(jsonObject.optString("coupon_type"));
                    youHuiBean.setCoupon_no(jsonObject.optString("coupon_no"));
                    youHuiBean.setCong_addtime(jsonObject.optString("cong_addtime"));
                    JSONObject couponJson = jsonObject.optJSONObject("coupon");
                    // An entry without its coupon has nothing to show and is left out.
                    if (couponJson == null) {
                        continue;
                    }
                    // The nested fields use optString, so a coupon missing some keys is still
                    // added, with empty strings in those fields.
                    youHuiBean2.setCoupon_title(couponJson.optString("coupon_title"));
                    youHuiBean2.setCoupon_title_fu(couponJson.optString("coupon_title_fu"));
                    youHuiBean2.setCoupon_seller(couponJson.optString("coupon_seller"));
                    youHuiBean2.setCoupon_sever(couponJson.optString("coupon_sever"));
                    youHuiBean2.setCoupon_price(couponJson.optString("coupon_price"));
                    youHuiBean2.setCoupon_price_yh(couponJson.optString("coupon_price_yh"));
                    youHuiBean2.setCoupon_endtime(couponJson.optString("coupon_endtime"));
                    youHuiBean2.setCoupon_range(couponJson.optString("coupon_range"));
                    youHuiBean2.setRange_addtime(couponJson.optString("range_addtime"));
                    youHuiBean2.setCoupon_image(couponJson.optString("coupon_image"));
                    youHuiBean2.setCoupon_content(couponJson.optString("coupon_content"));
                    youHuiBean2.setCoupon_num(couponJson.optString("coupon_num"));
                    youHuiBean2.setCong_cou_id(couponJson.optString("coupon_num_yy"));
                    youHuiBean2.setCoupon_id(couponJson.optString("cong_cou_id"));
                    youHuiBean2.setSeller_title(couponJson.optString("seller_title"));
                    youHuiBean.setYouHuiBean2(youHuiBean2);
                    youHuiBeanList.add(youHuiBean);
                }
                // Returning here and at the end gives the same list. The only difference is
                // whether the CouponList branch ran.
                return youHuiBeanList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youHuiBeanList;
    }
}
