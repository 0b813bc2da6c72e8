/*
 * Turns the "my favourites" service response into a list of StoreAllBean, one for each element of
 * the "data" array. Each element keeps its favourite record fields and gets two one-item lists,
 * one with the nested "serve" object and one with the nested "seller" object. Seller images are
 * copied into a String array. A missing or null "data" gives an empty list.
 */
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
     * Never returns null. A JSONException stops the loop, and the list still holds every entry
     * added before the failing one.
     */
    public static List<StoreAllBean> parserStoreUpList(String netData) {
        List<StoreAllBean> storeAllBeanlist = new ArrayList<StoreAllBean>();
        JSONObject shopobj;
        try {
            shopobj = new JSONObject(netData);
            if(!shopobj.isNull("data")&&shopobj.has("data")) {
                JSONArray jsonServe = shopobj.getJSONArray("data");
                for(int i = 0;i<jsonServe.length();i++){
                    StoreAllBean storeAllBean = new StoreAllBean();
                    // Fresh beans and lists are made on each pass, so every StoreAllBean owns
                    // exactly one serve bean and one seller bean.
                    StoreSellerBean storeSellerBean = new StoreSellerBean();
                    StoreServeBean storeServeBean = new StoreServeBean();
                    List<StoreServeBean> storeServeBeanlist = new ArrayList<StoreServeBean>();
                    List<StoreSellerBean> storeSellerBeanlist = new ArrayList<StoreSellerBean>();
                    JSONObject jsonObject = jsonServe.optJSONObject(i);
                    // optString returns an empty string for a missing key, so absent fields leave
                    // blank values instead of failing.
                    storeAllBean.setFavorites_id(jsonObject.optString("favorites_id"));
                    storeAllBean.setUser_id(jsonObject.optString("user_id"));
                    storeAllBean.setServe_id(jsonObject.optString("serve_id"));
                    storeAllBean.setFavorites_addtime(jsonObject.optString("favorites_addtime"));
                    storeAllBean.setFavorites_type(jsonObject.optString("favorites_type"));
                    JSONObject serveJson = jsonObject.optJSONObject("serve");
                    storeServeBean.setServe_id(serveJson.optString("serve_id"));
                    storeServeBean.setSeller_id(serveJson.optString("seller_id"));
                    storeServeBean.setServe_title(serveJson.optString("serve_title"));
                    storeServeBean.setServe_price(serveJson.optString("serve_price"));
                    storeServeBean.setServe_yh_price(serveJson.optString("serve_yh_price"));
                    storeServeBean.setServe_image(serveJson.optString("serve_image"));
                    storeServeBean.setServe_logo(serveJson.optString("serve_logo"));
                    storeServeBean.setServe_introduction(serveJson.optString("serve_introduction"));
                    storeServeBean.setServe_inform(serveJson.optString("serve_inform"));
                    storeServeBean.setServe_top(serveJson.optString("serve_top"));
                    storeServeBean.setServe_state(serveJson.optString("serve_state"));
                    storeServeBean.setServe_sort(serveJson.optString("serve_sort"));
                    storeServeBean.setServe_city(serveJson.optString("serve_city"));
                    storeServeBean.setServe_addtime(serveJson.optString("serve_addtime"));
                    storeServeBean.setFavorites_id(serveJson.optString("favorites_id"));
                    storeServeBean.setDistance(serveJson.optString("distance"));
                    storeServeBeanlist.add(storeServeBean);
                    storeAllBean.setServeBeanrBeans(storeServeBeanlist);

                    JSONObject sellerJson = jsonObject.optJSONObject("seller");
                    storeSellerBean.setSeller_id(sellerJson.optString("seller_id"));
                    storeSellerBean.setSeller_title(sellerJson.optString("seller_title"));
                    storeSellerBean.setSeller_address(sellerJson.optString("seller_address"));
                    storeSellerBean.setSeller_star(sellerJson.optString("seller_star"));
                    storeSellerBean.setSeller_tel(sellerJson.optString("seller_tel"));
                    JSONArray ImgsArray = sellerJson.optJSONArray("seller_images");
                    // optJSONArray returns null when "seller_images" is absent or not an array.
                    // The null check then gives an empty pics array instead of a null one.
                    int size = ImgsArray == null ? 0 : ImgsArray.length();
                    String[]pics = new String [size];
                    for( int j = 0; j < size;j++){
                        // Unlike the opt* reads, getString can throw JSONException, which abandons
                        // this entry and all the ones after it.
                        pics[j] = ImgsArray.getString(j);
                    }
                    storeSellerBean.setSeller_images(pics);
                    storeSellerBean.setSeller_location_x(sellerJson.optString("seller_location_x"));
                    storeSellerBean.setSeller_location_y(sellerJson.optString("seller_location_y"));
                    storeSellerBean.setFavorites_id(sellerJson.optString("favorites_id"));
                    storeSellerBeanlist.add(storeSellerBean);
                    storeAllBean.setSellerStoreBeans(storeSellerBeanlist);
                    // The entry is added only after both the serve and seller parts are filled in,
                    // so a failure partway through never leaves a half-built bean in the list.
                    storeAllBeanlist.add(storeAllBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeAllBeanlist;
    }
}
