/*
 * Parses a search response into one OutBean holding sellers, a category tree, areas and sort
 * options. The "data" object and its "CategoryList" are required. A failure on either one makes
 * the method return null. "SellerList", "areaList" and "sortList" are optional, and when one is
 * missing its setter is simply not called. Sellers are mapped to beans in bulk by fastjson. The
 * category, area and sort arrays are read field by field through org.json.
 */
package com.beltebex.JsonDatas;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beltebex.bean.AreaBean;
import com.beltebex.bean.FoodBean;
import com.beltebex.bean.OutBean;
import com.beltebex.bean.SellerListBean;
import com.beltebex.bean.SortData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 搜索数据解析：商户列表、分类、区域、排序
*/
public class JsonSearch {

		/**
		 * Returns null when result is null or when any JSONException is raised, because
		 * getJSONObject and getString throw on a missing key instead of returning a default value.
		 */
		public static OutBean PraseFpData(String result) {

			JSONObject objExternal = new JSONObject();
			JSONObject jsonObject = new JSONObject();
			JSONArray array = null;
			OutBean outBean = new OutBean();
			Map<String, FoodBean[]> map = new HashMap<String, FoodBean[]>();

			if (result == null) {
				return null;
			}

			try {
				objExternal = new JSONObject(result);
				jsonObject = objExternal.getJSONObject("data");
				if(jsonObject.has("SellerList")&&!jsonObject.isNull("SellerList")) {
					array = jsonObject.optJSONArray("SellerList");
					if(array.equals("")) {
						return null;
					} else {
						List<SellerListBean> sellerListBean = JSON.parseArray(array.toString(), SellerListBean.class);
						outBean.setSellerList(sellerListBean);
					}
				}
				// CategoryList is read as a string and parsed again as a JSONArray, so a missing
				// key or a value that is not an array ends the whole parse.
				array = new JSONArray(jsonObject.getString("CategoryList"));
				FoodBean[] FoodBean1 = new FoodBean[array.length()];
				for (int i = 0; i < array.length(); i++) {
					FoodBean FoodBean1Datas = new FoodBean();
					 String id1 = array.getJSONObject(i).optString("category_id");
					 String title1  = array.getJSONObject(i).optString("category_title");
					FoodBean1Datas.setCategory_id(id1);
					FoodBean1Datas.setCategory_title(title1);
					FoodBean1[i] = FoodBean1Datas;
					// FoodBean2 stays null when an entry has no catSub. For example, category "1"
					// with two subcategories and category "2" with none give the map {"1": [a, b],
					// "2": null}.
					FoodBean[] FoodBean2 = null;
					if (!array.getJSONObject(i).isNull("catSub")&&array.getJSONObject(i).has("catSub")) {
						JSONArray array2 = array.getJSONObject(i).getJSONArray(
								"catSub");
						FoodBean2 = new FoodBean[array2.length()];
						for (int j = 0; j < array2.length(); j++) {
							FoodBean FoodBean2Datas = new FoodBean();
							 String id2  = array2.optJSONObject(j).optString("category_id");
							 String title2  = array2.optJSONObject(j).optString("category_title");
							FoodBean2Datas.setCategory_id(id2);
							FoodBean2Datas.setCategory_title(title2);
							FoodBean2[j] = FoodBean2Datas;
						}
					}
					// If two categories share an id, the later one's subcategories replace the
					// earlier one's in the map, but both categories stay in FoodBean1.
					map.put(id1, FoodBean2);
				}
				outBean.setCategoryList(FoodBean1);
				outBean.setMap(map);

				if(jsonObject.has("areaList")&&!jsonObject.isNull("areaList")) {
					JSONArray AreaBArray = jsonObject.optJSONArray("areaList");
					AreaBean[] areaBean = new AreaBean[AreaBArray.length()];
					for (int a = 0; a < AreaBArray.length(); a++) {
						AreaBean areaDatas = new AreaBean();
						JSONObject areajson = AreaBArray.optJSONObject(a);
						String id  =areajson.optString("CityID");
						String name  = areajson.optString("CityName");
						areaDatas.setCityID(id);
						areaDatas.setCityName(name);
						areaBean[a] = areaDatas;
					}
					outBean.setAreaList(areaBean);
				}

				if(jsonObject.has("sortList")&&!jsonObject.isNull("sortList")) {
					JSONArray sortArray = jsonObject.optJSONArray("sortList");
					SortData[] sortData = new SortData[sortArray.length()];
					for (int w = 0; w < sortArray.length(); w++) {
						SortData sortData2 = new SortData();
						JSONObject sortjson = sortArray.optJSONObject(w);
						String id  =sortjson.optString("sort_id");
						String title  = sortjson.optString("sort_title");
						sortData2.setSort_id(id);
						sortData2.setSort_title(title);
						sortData[w] = sortData2;
					}
					outBean.setSortData(sortData);
				}
			} catch (JSONException e) {
				Log.e("devlog------------->>>>>", "搜索数据解析异常了么："+"------"+e);
				// Setting outBean to null also discards anything parsed before the error, such as
				// the seller list.
				outBean = null;
				e.printStackTrace();
			}

			return outBean;

		}
	}
