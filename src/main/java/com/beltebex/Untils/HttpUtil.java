/*
 * Checks connectivity, offers a dialog that leads to a system settings screen, and sends blocking
 * GET and form POST requests whose bodies come back as strings. Both request methods store the
 * response status in the shared static url_code and then call setMessage, which broadcasts that
 * code under the action com.action.url_BROADCAST. Each request builds and shuts down its own
 * client. Errors are printed rather than thrown, so callers can tell a failure only from the
 * return value.
 */
package com.beltebex.Untils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.beltebex.view.MyDiaLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Last HTTP status code seen by either request method, as text such as "200"; both request
	 * methods write it and broadcast it inside the class lock.
	 */
	private static String url_code = "";

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean networkIsConn(Context context) {
		// Stays false when there is no active network, since getActiveNetworkInfo then returns
		// null.
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();
		if (network != null) {
			// True only if the active network also reports itself available.
			bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
		}
		return bisConnFlag;
	}

	/**
	 * 跳转网络设置界面
	 * 
	 * @param context
	 */
	public static void openNetWorkSettings(final Context context) {
		// Confirm opens a settings screen and cancel does nothing else; either way the dialog is
		// dismissed.
		final MyDiaLog mDialog = new MyDiaLog(context, "网络设置提示",
				"网络连接不可用,是否进行设置?", "设置", "取消");
		mDialog.show();
		mDialog.setClicklistener(new MyDiaLog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent;
				// Above API 10 the general settings screen is opened by action; on API 10 and
				// below the wireless settings activity is named directly by package and class.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					intent = new Intent(
							android.provider.Settings.ACTION_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				context.startActivity(intent);
				mDialog.dismiss();
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @return
	 */
	public static String httpGet(Context activity, String url) {
		// Stays empty when the status is not 200 or an exception is thrown, so an empty string
		// stands for both failure and an empty body.
		String result = "";
		// A new client for each call, shut down when the call ends.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			// Runs the request synchronously, so it must not be called on the main thread.
			HttpResponse httpRes = client.execute(httpGet);
			Log.i("get_url", url);
			if (httpRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpRes.getEntity();
				result = EntityUtils.toString(httpEntity);
			}
			Log.i("result", result);
			// The status is stored and broadcast under one lock, so a receiver sees this request's
			// code, e.g. "404", even while other requests run.
			synchronized (HttpUtil.class) {
				// Stored for every status, including non-200 ones whose body was discarded, so
				// receivers also learn of failed requests.
				url_code = httpRes.getStatusLine().getStatusCode() + "";
				setMessage(activity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * post请求
	 * 
	 * @param path
	 * @return
	 */
	public static String httpPost(Context activity, String path,
			Map<String, Object> mparams) {
		// Unlike httpGet, a failed or non-200 POST returns null, not an empty string.
		String result = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (mparams != null && !mparams.isEmpty()) {
			for (Map.Entry<String, Object> entry : mparams.entrySet()) {
				// Each value is cast to String, so map values must be strings or null; a value of
				// any other type makes the cast throw to the caller before any request is sent.
				pairs.add(new BasicNameValuePair(entry.getKey(),
						(String) entry.getValue()));
			}
		}

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Encodes the pairs as a URL-encoded form in UTF-8; a null or empty map sends an empty
			// form body.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs,
					"utf8");
			HttpPost post = new HttpPost(path);
			post.setEntity(entity);
			HttpResponse httpRes = client.execute(post);
			if (httpRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is decoded as UTF-8 when the response names no charset of its own.
				result = EntityUtils.toString(httpRes.getEntity(), HTTP.UTF_8);
			}

			Log.i("url", path);
			Log.i("result", String.valueOf(result));

			synchronized (HttpUtil.class) {
				url_code = httpRes.getStatusLine().getStatusCode() + "";
				setMessage(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Sends nothing when StringUtils.isEmpty rejects url_code; otherwise any receiver registered
	 * for com.action.url_BROADCAST gets the code string in the extra "msg".
	 */
	public static void setMessage(Context activity) {
		if (!StringUtils.isEmpty(url_code)) {
			Intent intent = new Intent();
			intent.setAction("com.action.url_BROADCAST");
			intent.putExtra("msg", url_code);
			activity.sendBroadcast(intent);
		}
	}
}
