package com.beltebex.JsonDatas;

import com.beltebex.bean.StoreAllBean;
import com.beltebex.bean.StoreSellerBean;
import com.beltebex.bean.StoreServeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的收藏服务数据解析
 */
public class JsonSeverData {

    /**
     * Builds one StoreAllBean per favorite, with its serve and seller parts. On a JSONException
     * the entries built so far are returned rather than null.
     */
    public static List<StoreAllBean> parserOrderList(String netData) {
        List<StoreAllBean> storeAllBeanlist = new ArrayList<StoreAllBean>();
        JSONObject shopobj;
        try {
            shopobj = new JSONObject(netData);
            // Checking isNull before has still works, because isNull is also true for a missing
            // key, so a missing or null data gives an empty list.
            if(!shopobj.isNull("data")&&shopobj.has("data")) {
                JSONArray jsonServe = shopobj.getJSONArray("data");
                for(int i = 0;i<jsonServe.length();i++){
                    StoreAllBean storeAllBean = new StoreAllBean();
                    StoreSellerBean storeSellerBean = new StoreSellerBean();
                    StoreServeBean storeServeBean = new StoreServeBean();
                    List<StoreServeBean> storeServeBeanlist = new ArrayList<StoreServeBean>();
                    List<StoreSellerBean> storeSellerBeanlist = new ArrayList<StoreSellerBean>();
                    JSONObject jsonObject = jsonServe.optJSONObject(i);
                    String favorites_id = jsonObject.optString("favorites_id");
                    storeAllBean.setFavorites_id(favorites_id);
                    String user_id = jsonObject.optString("user_id");
                    storeAllBean.setUser_id(user_id);
                    String serve_id = jsonObject.optString("serve_id");
                    storeAllBean.setServe_id(serve_id);
                    String favorites_addtime = jsonObject.optString("favorites_addtime");
                    storeAllBean.setFavorites_addtime(favorites_addtime);
                    String favorites_type = jsonObject.optString("favorites_type");
                    storeAllBean.setFavorites_type(favorites_type);
                    // No null check is done here, so a row without a serve object throws a
                    // NullPointerException, which propagates to the caller.
                    JSONObject jsonObject2 = jsonObject.optJSONObject("serve");
                    String serve_id2 = jsonObject2.optString("serve_id");
                    storeServeBean.setServe_id(serve_id2);
                    String seller_id = jsonObject2.optString("seller_id");
                    storeServeBean.setSeller_id(seller_id);
                    String serve_title = jsonObject2.optString("serve_title");
                    storeServeBean.setServe_title(serve_title);
                    String serve_price = jsonObject2.optString("serve_price");
                    storeServeBean.setServe_price(serve_price);
                    String serve_yh_price = jsonObject2.optString("serve_yh_price");
                    storeServeBean.setServe_yh_price(serve_yh_price);
                    String serve_image = jsonObject2.optString("serve_image");
                    storeServeBean.setServe_image(serve_image);
                    String serve_logo = jsonObject2.optString("serve_logo");
                    storeServeBean.setServe_logo(serve_logo);
                    String serve_introduction = jsonObject2.optString("serve_introduction");
                    storeServeBean.setServe_introduction(serve_introduction);
                    String serve_inform = jsonObject2.optString("serve_inform");
                    storeServeBean.setServe_inform(serve_inform);
                    String serve_top = jsonObject2.optString("serve_top");
                    storeServeBean.setServe_top(serve_top);
                    String serve_state = jsonObject2.optString("serve_state");
                    storeServeBean.setServe_state(serve_state);
                    String serve_sort = jsonObject2.optString("serve_sort");
                    storeServeBean.setServe_sort(serve_sort);
                    String serve_city = jsonObject2.optString("serve_city");
                    storeServeBean.setServe_city(serve_city);
                    String serve_addtime = jsonObject2.optString("serve_addtime");
                    storeServeBean.setServe_addtime(serve_addtime);
                    String favorites_id2 = jsonObject2.optString("favorites_id");
                    storeServeBean.setFavorites_id(favorites_id2);
                    String distance = jsonObject2.optString("distance");
                    storeServeBean.setDistance(distance);
                    storeServeBeanlist.add(storeServeBean);
                    storeAllBean.setServeBeanrBeans(storeServeBeanlist);

                    JSONObject jsonObject3 = jsonObject.optJSONObject("seller");
                    String seller_id3 = jsonObject3.optString("seller_id");
                    storeSellerBean.setSeller_id(seller_id3);
                    String seller_title3 = jsonObject3.optString("seller_title");
                    storeSellerBean.setSeller_title(seller_title3);
                    String seller_address3 = jsonObject3.optString("seller_address");
                    storeSellerBean.setSeller_address(seller_address3);
                    String seller_star3 = jsonObject3.optString("seller_star");
                    storeSellerBean.setSeller_star(seller_star3);
                    String seller_tel3 = jsonObject3.optString("seller_tel");
                    storeSellerBean.setSeller_tel(seller_tel3);
                    JSONArray ImgsArray = jsonObject3.optJSONArray("seller_images");
                    int size = ImgsArray == null ? 0 : ImgsArray.length();
                    String[]pics = new String [size];
                    for( int j = 0; j < size;j++){
                        String imgName  = ImgsArray.getString( j );
                        pics[j] =imgName;
                    }
                    storeSellerBean.setSeller_images(pics);
                    String seller_location_x = jsonObject3.optString("seller_location_x");
                    storeSellerBean.setSeller_location_x(seller_location_x);
                    String seller_location_y = jsonObject3.optString("seller_location_y");
                    storeSellerBean.setSeller_location_y(seller_location_y);
                    String favorites_id3 = jsonObject3.optString("favorites_id");
                    storeSellerBean.setFavorites_id(favorites_id3);
                    storeSellerBeanlist.add(storeSellerBean);
                    storeAllBean.setSellerStoreBeans(storeSellerBeanlist);
                    storeAllBeanlist.add(storeAllBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeAllBeanlist;
    }
}
