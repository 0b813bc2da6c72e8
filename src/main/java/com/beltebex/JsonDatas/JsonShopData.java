/*
 * Parses the "my favourite shops" response into ServeBean objects, one for each "data" element.
 * Each holds the favourite record fields, plus one SellerListBean when a "seller" object is
 * present. Seller fields are read into locals and passed to a positional constructor together with
 * the image array.
 */
package com.beltebex.JsonDatas;

import android.util.Log;

import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.ServeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：我的收藏商户解析
 */
public class JsonShopData {

    /**
     * Returns null when "data" is missing or null, or when any exception occurs, which throws away
     * entries already parsed. Otherwise it returns the list, which may be empty.
     */
    public static List<ServeBean> parserStoreUpList(String netData) {
        List<ServeBean> list = new ArrayList<ServeBean>();
        JSONObject shopobj;
        try {
            shopobj = new JSONObject(netData);
            if(!shopobj.isNull("data")&&shopobj.has("data")) {
                JSONArray jsonServe = shopobj.getJSONArray("data");

                for(int i = 0;i<jsonServe.length();i++){
                    ServeBean bean = new ServeBean();
                    JSONObject jsonObject = jsonServe.optJSONObject(i);
                    bean.setFavorites_id(jsonObject.optString("favorites_id"));
                    bean.setServe_id(jsonObject.optString("serve_id"));
                    bean.setUser_id(jsonObject.optString("user_id"));
                    bean.setFavorites_addtime(jsonObject.optString("favorites_addtime"));
                    // A missing or null "seller" only skips AddSellData, and the ServeBean is
                    // still added to the list without seller data.
                    if(!jsonObject.isNull("seller")&&jsonObject.has("seller")) {
                        JSONObject Sobject = jsonObject.optJSONObject("seller");
                        String favorites_id2  = Sobject.optString("favorites_id");
                        String category_id  = Sobject.optString("category_id");
                        String seller_id  = Sobject.optString("seller_id");//商户id
                        String seller_title  = Sobject.optString("seller_title");//商户名字
                        String seller_capita  = Sobject.optString("seller_capita");//人均消费
                        String seller_logo  = Sobject.optString("seller_logo");//商户logo
                        String seller_address  = Sobject.optString("seller_address");//商户地址
                        String seller_abstract  = Sobject.optString("seller_abstract");//商户简介
                        String seller_email  = Sobject.optString("seller_email");//商户email地址
                        String seller_linkman  = Sobject.optString("seller_linkman");//联系人
                        String seller_tel  = Sobject.optString("seller_tel");//联系方式
                        String seller_web  = Sobject.optString("seller_web");//商家网站
                        String seller_star  = Sobject.optString("seller_star");//商家星级

                        //商户图片
                        JSONArray ImgsArray = Sobject.optJSONArray("seller_images");
                        // A missing "seller_images" gives a zero-length array, so pics is never
                        // null.
                        int size = ImgsArray == null ? 0 : ImgsArray.length();
                        String[]pics = new String [size];
                        for( int j = 0; j < size;j++){
                            pics[j] = ImgsArray.getString(j);
                        }
                        // The arguments are matched by position. Here seller_abstract comes before
                        // seller_address and seller_web comes before seller_email, so any change
                        // must follow SellerListBean's constructor order.
                        SellerListBean sellerListBean = new SellerListBean(favorites_id2,seller_id,category_id,
                                seller_title,seller_capita,seller_logo,seller_abstract,seller_address,seller_web,
                                seller_email,seller_linkman,seller_tel,seller_star,pics);
                        bean.AddSellData(sellerListBean);
                    }
                    //把bean数据保存list中
                    list.add(bean);
                }
                return list;
            }
            return null;
        } catch (Exception e) {
            Log.e("","解析我的收藏商铺错误------->>:"+e);
            e.printStackTrace();
            return null;
        }
    }
}
