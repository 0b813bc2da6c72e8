/*
 * Turns home-screen JSON responses into bean objects: city information into an OutBean, and the
 * recommend, banner, category, serve and seller arrays into lists of beans. Each list parser
 * builds a JSONObject from the raw string, takes its array from the nested "data" object and
 * copies the fields one by one, mostly with opt* calls so that a missing key gives an empty
 * string. parseCity also writes shared state: it saves the city id through SharedUtil and
 * overwrites the static URLS.FULL_URL. Most list parsers return null both for a missing or empty
 * array and for any parse error, so callers must check for null.
 */
package com.beltebex.JsonDatas;

import android.app.Activity;
import android.util.Log;

import com.beltebex.Untils.SharedUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHomeDate {
	public static JsonHomeDate jsonDate;
	/**
	 * Returns the static instance when one has been set, otherwise a new JsonHomeDate. The new
	 * instance is not stored, so each such call creates another. The class has no instance fields,
	 * so separate instances behave alike.
	 */
	public static JsonHomeDate jsonDate(){
		if(jsonDate!=null){
			return jsonDate;
		}else{
			return new JsonHomeDate();
		}
	}
	
	/**
	 * Reads the top-level code, cityId, message and fileurl keys, each only when present, so
	 * absent keys leave the OutBean defaults. On a JSONException the error is logged and the
	 * partly filled OutBean is still returned, never null.
	 */
	public OutBean parseCity(Activity activity,String strResult) {
		OutBean out = new OutBean();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(strResult);
			if (jsonObj.has("code")) {
				out.setCode(jsonObj.getInt("code"));
			}
			if (jsonObj.has("cityId")) {
				out.setHCity_id(jsonObj.getString("cityId"));
				// The city id is both returned in the bean and saved through SharedUtil for this
				// activity's context, so it outlasts this call.
				SharedUtil.getInstance(activity).setLocationCityId(jsonObj.getString("cityId"));
			}
			if (jsonObj.has("message")) {
				out.setMessage(jsonObj.getString("message"));
			}
			if (jsonObj.has("fileurl")) {
				// Every later reader of URLS.FULL_URL sees this value. The parsers below take
				// their fileurl from their own response instead.
				URLS.FULL_URL=jsonObj.getString("fileurl");
				
			}
		} catch (JSONException e) {
			Log.e("TAG", "解析数据：：：：：："+e);
			e.printStackTrace();
		}
		return out;
	}
	/**
	 * 首页推荐及附近二级商家，推荐的服务
	 * */
	public List<AreaBean> parseRecommend(String jsonObject) {
		List<AreaBean> areaList = new ArrayList<AreaBean>();
		try {
			JSONObject object = new JSONObject(jsonObject);
			// getJSONObject throws when "data" is missing; the catch then logs the error and
			// returns null.
			JSONObject data=object.getJSONObject("data");
			// A recommend key that is missing or JSON null ends parsing with null rather than an
			// empty list.
			if(data.isNull("recommend")||!data.has("recommend")){
				return null;
			}
			JSONArray jsonArea=data.getJSONArray("recommend");
			if (jsonArea ==null || jsonArea.length() <=0) {
				return null;
			}
			// Each recommend entry becomes one AreaBean whose seller list holds exactly one
			// AreaSellerbean, built from the entry's seller object.
			for(int i=0;i<jsonArea.length();i++){
				AreaBean area = new AreaBean();
				AreaSellerbean areaSeller=new AreaSellerbean();
				List<AreaSellerbean> areaSellerlist = new ArrayList<AreaSellerbean>();
				List<AreaSellerServeBean> areaSellerServelist=new ArrayList<AreaSellerServeBean>();
				JSONObject jsonItem = jsonArea.optJSONObject(i);
				area.setTitle(jsonItem.optString("title"));
				area.setTitle_sub(jsonItem.optString("title_sub"));
				area.setType(jsonItem.optString("type"));
				area.setImage(jsonItem.optString("image"));
				area.setId(jsonItem.optString("id"));
				area.setColor(jsonItem.optString("color"));
				JSONObject sellerJson=jsonItem.optJSONObject("seller");
				areaSeller.setSeller_id(sellerJson.optString("seller_id"));
				areaSeller.setCategory_id(sellerJson.optString("category_id"));
				areaSeller.setSeller_title(sellerJson.optString("seller_title"));
				areaSeller.setSeller_capita(sellerJson.optString("seller_capita"));
				areaSeller.setSeller_logo(sellerJson.optString("seller_logo"));
				
				// seller_images is required: getJSONArray throws if it is missing or not an array,
				// and that aborts the whole method with null, dropping any entries already built.
				JSONArray ImgsArray = sellerJson.getJSONArray("seller_images");
				int size = ImgsArray.length();
				String[] pics = new String[size];
				for (int j = 0; j <size; j++) {
					pics[j] =  ImgsArray.getString(j);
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
				// The JSON key seller_tel is stored through setSeller_phone.
				areaSeller.setSeller_phone(sellerJson.optString("seller_tel"));
				areaSeller.setSeller_star(sellerJson.optString("seller_star"));
				areaSeller.setSeller_zan(sellerJson.optString("seller_zan"));
				areaSeller.setSeller_addtime(sellerJson.optString("seller_addtime"));
				areaSeller.setSeller_sort(sellerJson.optString("seller_sort"));
				areaSeller.setVip(sellerJson.optString("vip"));
				areaSeller.setSeller_addtime(sellerJson.optString("seller_addtime"));
				// The serve list is set only when serve is present and not null. If serve holds
				// something other than an array, optJSONArray returns null and an empty list is
				// set.
				if(!sellerJson.isNull("serve")){
					JSONArray jsonArrayserve=sellerJson.optJSONArray("serve");
					if(jsonArrayserve!= null){
						for(int j=0;j<jsonArrayserve.length();j++){
							JSONObject serveJson=jsonArrayserve.optJSONObject(j);
							AreaSellerServeBean areaSellerServe=new AreaSellerServeBean();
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
				
				// image is required in the same way as seller_images. A missing image array sends
				// the whole method to the catch.
				JSONArray imageArray = sellerJson.getJSONArray("image");
				int imageCount = imageArray.length();
				String[] images = new String[imageCount];
				for (int k = 0; k <imageCount; k++) {
					images[k] =  imageArray.optString(k);
				}
				areaSeller.setImage(images);;
				
				areaSellerlist.add(areaSeller);
				
				area.setAreaseller(areaSellerlist);
				areaList.add(area);
			}
			return areaList;
		}catch (JSONException e) {
			Log.e("TEST","FFFFFFFFFFFFFFFFFF------>解析异常:"+e);
			e.printStackTrace();
		}
		return null;
	}
	

	
	
	/**
	 * 
	 * 幻灯片广告解析
	 * @param jsonObject
	 * @return
	 */
	public List<Banner> parseBanner(String jsonObject) {
		List<Banner> list_banner = new ArrayList<Banner>();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonObject);
			JSONObject data=json.getJSONObject("data");	
			// getJSONArray throws if AdvertisementList is absent, and the catch below then returns
			// the still-empty list rather than null.
			JSONArray jsonAdvertisemen = data.getJSONArray("AdvertisementList");
			// An empty array returns null, while a failure returns the list built so far. Callers
			// can therefore get null, an empty list or a partial list.
			if (jsonAdvertisemen != null && jsonAdvertisemen.length() > 0) {
				for (int i = 0; i < jsonAdvertisemen.length(); i++) {
					JSONObject jsonItem = jsonAdvertisemen.optJSONObject(i);
					// The image address joins the top-level fileurl and the item's
					// advertisement_image with nothing added between them. For example, "F/" and
					// "a.png" give "F/a.png".
					String imgUrl=json.optString("fileurl")+jsonItem.optString("advertisement_image");
					String imgType=jsonItem.optString("advertisement_type");
					String url=jsonItem.optString("advertisement_url");
					jsonItem.optString("advertisement_url");
					String action="";
					// Type "0" points the banner at a seller: its action is the seller_id of the
					// first entry in the item's seller array. Any other type uses
					// advertisement_url as the action, which is the same value passed as url.
					// getString makes a missing type throw.
					if(jsonItem.getString("advertisement_type").equals("0")){
						JSONArray sellerArray=jsonItem.optJSONArray("seller");
						JSONObject firstSeller=sellerArray.optJSONObject(0);
						action=firstSeller.optString("seller_id");
					}else{
						action=jsonItem.optString("advertisement_url");
					}
					// The Banner constructor takes the action, the image address, the url and the
					// type, in that order.
					list_banner.add(new Banner(action, imgUrl,url, imgType));
				}
				return list_banner;
			}else
			{
				return null;
			}
		} catch (Exception e) {
			// Catching Exception also covers a missing seller array. Banners added before the
			// failure stay in the returned list.
			Log.e("TEST","广告------>解析异常:"+e);
			e.printStackTrace();
		}
		return list_banner;
	}

	/**
	 * 方法说明:首页解析服务分类列表
	 * return  List<CategoryBean>
	 */
	public List<CategoryBean> parseCategoryList(String jsonObject) {
		List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
		JSONObject json;
		try {
			json = new JSONObject(jsonObject);
			// getJSONObject throws if "data" is missing, and the catch then returns null. A
			// CategoryList that is null or absent returns null directly.
			if(json.getJSONObject("data").isNull("CategoryList")){
				return null;
			}
			JSONArray jsonCategory = json.getJSONObject("data").getJSONArray("CategoryList");
			// An empty category array gives null, not an empty list.
			if (jsonCategory == null || jsonCategory.length() <= 0) {
				return null;
			}
			for (int i = 0; i <jsonCategory.length(); i++) {
				CategoryBean bean = new CategoryBean();
				JSONObject jsonItem = jsonCategory.optJSONObject(i);
				bean.setCategory_id(jsonItem.optString("category_id"));
				// category_image is read with getString, so a single item without it makes the
				// whole method return null. As in parseBanner, the value is prefixed with the
				// response's fileurl.
				bean.setCategory_image(json.optString("fileurl")+jsonItem.getString("category_image"));
				bean.setCategory_title(jsonItem.optString("category_title"));
				categoryList.add(bean);
			}
			return categoryList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("解析分类异常",e+"");
		}
		return null;
	}
	/**
	 * 方法说明：解析首页商品
	 * return List<ServeBean>
	 */
	public List<ServeBean> parseServeList(String jsonObject) {
		JSONObject json;
		List<ServeBean> serveList = new ArrayList<ServeBean>();
		List<Sell> selllist = new ArrayList<Sell>();
		selllist.clear();
		try {
			json = new JSONObject(jsonObject);
			if(json.getJSONObject("data").isNull("ServeList")){
				return null;
			}
			JSONArray jsonServe = json.getJSONObject("data").getJSONArray("ServeList");
			if (jsonServe == null || jsonServe.length() <= 0) {
				return null;
			}
			// Each ServeBean gets its own fields plus one SellerListBean built from the nested
			// seller object and added through AddSellData.
			for (int i = 0; i <jsonServe.length(); i++) {
				ServeBean bean = new ServeBean();
				JSONObject jsonItem = jsonServe.optJSONObject(i);
				bean.setServe_id(jsonItem.optString("serve_id"));
				// serve_logo is required; prefixed with fileurl, it becomes the serve image.
				bean.setServe_image(json.optString("fileurl")+jsonItem.getString("serve_logo"));
				bean.setServe_title(jsonItem.optString("serve_title"));
				bean.setServe_price(jsonItem.optString("serve_price"));
				bean.setServe_yh_price(jsonItem.optString("serve_yh_price"));
				bean.setSeller_id(jsonItem.optString("seller_id"));
				bean.setServe_introduction(jsonItem.optString("serve_introduction"));
				bean.setServe_inform(jsonItem.optString("serve_inform"));
				bean.setDistance(jsonItem.optString("distance"));
				// A missing seller object makes optJSONObject return null, so the next line
				// throws. The catch turns that into a null result for the whole list.
				JSONObject Sobject=jsonItem.optJSONObject("seller");
				String Seller_id=Sobject.optString("seller_id");
				String seller_title=Sobject.optString("seller_title");
				String seller_address=Sobject.optString("seller_address");
				String seller_star=Sobject.optString("seller_star");
				// The seller_tel value fills the phone argument of the SellerListBean constructor.
				String seller_phone=Sobject.optString("seller_tel");
				// pics stays null when seller_images is absent or JSON null, so the seller bean
				// can carry a null image array.
				String[] pics =null;
				if(!Sobject.isNull("seller_images")&&Sobject.has("seller_images")){
					JSONArray ImgsArray = Sobject.optJSONArray("seller_images");
					int size = ImgsArray.length();
					pics = new String[size];
					for (int j = 0; j <size; j++) {
						pics[j] =  ImgsArray.optString(j);
					}
				}
				Sell sell = new Sell();
				sell.setSeller_images(pics);
				selllist.add(sell);
				bean.AddSellData(new SellerListBean(Seller_id, seller_title, seller_address,
						seller_star, seller_phone,pics));// 将商铺数据添加到服务数据中
				serveList.add(bean);
			}
			return serveList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("解析服务异常",e+"");
		}
		return null;
	}
	
	/**
	 * 方法说明：***************************************** 服务项目中的解析商铺
	 * return List<SellerListBean>
	 */
	public List<SellerListBean> JsonSellerListdata(String jsonData) {
		List<SellerListBean> sellers = new ArrayList<SellerListBean>();
		JSONObject json;
		try {
			json = new JSONObject(jsonData);
			// A SellerList that is null or missing returns null. An empty array, unlike in the
			// other list parsers here, yields an empty list.
			if(json.getJSONObject("data").isNull("SellerList")){
				return null;
			}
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
				// Images are set only when seller_images is present. Otherwise the bean keeps its
				// own default for the image array.
				if(!jsonItem.isNull("seller_images")&&jsonItem.has("seller_images")){
					JSONArray ImgsArray = jsonItem.optJSONArray("seller_images");
					int size = ImgsArray.length();
					String[] pics = new String[size];
					for (int j = 0; j <size; j++) {
						pics[j] =  ImgsArray.getString(j);
					}
					bean.setSeller_images(pics);// 商家图片
				}
				sellers.add(bean);
			}
			return sellers;
		} catch (Exception e) {
			// Any exception, even one raised by a single item, is logged and makes the whole
			// result null.
			Log.e("devuser---------->","推荐商铺解析错误了-----》："+e);
			e.printStackTrace();
		}
		return null;
		
	}

}
