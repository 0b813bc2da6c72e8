/*
 * Reads the code and message keys of a response string into an OutBean, returning a default
 * OutBean for null input or malformed JSON.
 */
package com.beltebex.JsonDatas;

import com.beltebex.bean.OutBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonOutBean {
	public static OutBean parsepinlunlist(String result) {
		OutBean out = new OutBean();
		JSONObject jsonObj;
		if(result!= null){
			try {
				jsonObj = new JSONObject(result);
				if (jsonObj.has("code")) {
					// optInt gives 0 when code cannot be read as a number.
					out.setCode(jsonObj.optInt("code"));
				}
				if (jsonObj.has("message")) {
					out.setMessage(jsonObj.optString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return out;
	}

}
