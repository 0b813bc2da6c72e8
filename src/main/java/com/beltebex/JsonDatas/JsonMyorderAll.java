/*
 * Parses an order list response in which the top-level "data" key holds an array, copying each
 * element field by field into a ServeBean. Every failure path returns null, as does an empty
 * array, so a non-null result always has at least one entry.
 */
package com.beltebex.JsonDatas;

import android.util.Log;

import com.beltebex.bean.ServeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMyorderAll {
	public static List<ServeBean> parserOrderList(String netData){
		    List<ServeBean> serveList=new ArrayList<ServeBean>();
			
			try {	
				JSONObject json=new JSONObject(netData);
				// A "data" key that is missing or JSON null returns null. If "data" exists but is
				// not an array, getJSONArray throws and the catch also returns null.
				if(json.isNull("data")||!json.has("data")){
					return null;
				}
				JSONArray jsonServe=json.getJSONArray("data");
				if(jsonServe==null||jsonServe.length()==0){
					return null;
				}
				for(int i=0;i<jsonServe.length();i++){
					// optJSONObject gives null for an element that is not an object. The next
					// field read then throws, and the catch returns null for the whole list.
					JSONObject jsonItem=jsonServe.optJSONObject(i);
		            ServeBean serveBean=new ServeBean();
		            // Keys absent from an element become empty strings through optString.
		            serveBean.setSeller_id(jsonItem.optString("seller_id"));
		            serveBean.setServe_id(jsonItem.optString("serve_id"));
		            serveBean.setOrders_state(jsonItem.optString("orders_state"));
		            serveBean.setUser_id(jsonItem.optString("user_id"));
		            serveBean.setServe_title(jsonItem.optString("serve_title"));
		            serveBean.setServe_price(jsonItem.optString("serve_price"));
		            serveBean.setOrders_id(jsonItem.optString("orders_id"));
		            serveBean.setServe_image(jsonItem.optString("serve_image"));
		            serveBean.setServe_logo(jsonItem.optString("serve_logo"));
		            serveBean.setOrders_num(jsonItem.optString("orders_num"));
		            serveBean.setIs_comment(jsonItem.optString("is_comment"));
		            serveList.add(serveBean);
				}
				return serveList;
			} catch (Exception e) {
				Log.e("hhhhhh","解析错误"+e);
				e.printStackTrace();
			}
			return null;
	}
	

}
