/*
 * Copies the optional top-level status fields of a response ("Login_state", "code", "phone",
 * "smscode", "message") into a new OutBean.
 */
package com.beltebex.JsonDatas;

import android.util.Log;

import com.beltebex.bean.OutBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OutBeans {
		/**
		 * Each key is copied only when it is present. If "code" or "smscode" cannot be read as an
		 * int, the JSONException is caught and the bean is returned with only the fields set
		 * before that key. The method never returns null.
		 */
		public static OutBean JsonReturn(String strResult) {
			OutBean outBean = new OutBean();
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(strResult);
				if(jsonObj.has("Login_state")){
					outBean.setLogin_state(jsonObj.getString("Login_state"));
				}
				if(jsonObj.has("code")){
					outBean.setCode(jsonObj.getInt("code"));
				}
				if(jsonObj.has("phone")){
					outBean.setPhone(jsonObj.getString("phone"));
				}
				if(jsonObj.has("smscode")){
					outBean.setSmscode(jsonObj.getInt("smscode"));
				}
				if(jsonObj.has("message")){
					outBean.setMessage(jsonObj.getString("message"));
				}
			} catch (JSONException e) {
				Log.e("TAG","解析数据："+"："+"："+"："+"："+"："+e);
				e.printStackTrace();
			}
			return outBean;
	}
}
