/*
 * Parses chat payloads into ChatBean, MessageBean or ChatEnd. All three methods read the same five
 * top-level keys in the same order and copy them as strings. Each method returns a new bean even
 * when parsing fails.
 */
package com.beltebex.JsonDatas;

import com.beltebex.bean.ChatBean;
import com.beltebex.bean.ChatEnd;
import com.beltebex.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseData {

        /**
         * getString throws when a key is absent, so fields are filled in order until the first
         * missing key. For example, without "message", cityId, code and data are set but message
         * and fileurl are not.
         */
        public static ChatBean parseChat(String content) {
                ChatBean chatbean = new ChatBean();
                try {
                        JSONObject jsonObject = new JSONObject(content);
                        chatbean.setCityId(jsonObject.getString("cityId"));
                        chatbean.setCode(jsonObject.getString("code"));
                        chatbean.setData(jsonObject.getString("data"));
                        chatbean.setMessage(jsonObject.getString("message"));
                        chatbean.setFileurl(jsonObject.getString("fileurl"));
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return chatbean;
        }

        /**
         * Works the same way as parseChat but fills a MessageBean, so a missing key leaves that
         * field and every later one unset.
         */
        public static MessageBean parseChatMessage(String content) {
                MessageBean mesBean = new MessageBean();
                try {
                        JSONObject jsonObject = new JSONObject(content);
                        mesBean.setCityId(jsonObject.getString("cityId"));
                        mesBean.setCode(jsonObject.getString("code"));
                        mesBean.setData(jsonObject.getString("data"));
                        mesBean.setMessage(jsonObject.getString("message"));
                        mesBean.setFileurl(jsonObject.getString("fileurl"));
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return mesBean;
        }

        /**
         * Works the same way as parseChat but fills a ChatEnd. When the content is not valid JSON,
         * no fields are set and an empty bean is returned.
         */
        public static ChatEnd parseChatEnd(String content) {
                ChatEnd chatEnd = new ChatEnd();
                try {
                        JSONObject jsonObject = new JSONObject(content);
                        chatEnd.setCityId(jsonObject.getString("cityId"));
                        chatEnd.setCode(jsonObject.getString("code"));
                        chatEnd.setData(jsonObject.getString("data"));
                        chatEnd.setMessage(jsonObject.getString("message"));
                        chatEnd.setFileurl(jsonObject.getString("fileurl"));
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return chatEnd;
        }
}
