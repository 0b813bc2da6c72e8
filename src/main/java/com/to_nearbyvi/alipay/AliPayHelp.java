package com.to_nearbyvi.alipay;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beltebex.Untils.HttpUtil;
import com.beltebex.Untils.URLS;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付: builds Alipay's order string from a MyOrder, signs it with the partner's private key
 * (RSA with SHA1, PKCS8 in base64), calls Alipay's pay on a background thread and acts on the
 * answer: paid, it tells the server (URLS.PAY_SUCCESS) and closes the screen; else it tells the user.
 */
public class AliPayHelp {
	/** Alipay's resultStatus of a finished payment. */
	private static final String PAID = "resultStatus={9000}";

	/**
	 * Signing runs on the calling thread and throws if the key cannot be decoded. The payment
	 * itself runs on a new thread.
	 */
	public AliPayHelp(final Activity activity, final MyOrder order, String key) throws Exception {
		// This exact string is what gets signed and sent. Any change to it must happen before
		// sign.
		String orderInfo = "partner=\"" + order.getPartner() + "\"&seller_id=\"" + order.getSeller_id()
				+ "\"&out_trade_no=\"" + order.getOrderId() + "\"&subject=\"" + order.getName()
				+ "\"&body=\"" + order.getBody() + "\"&total_fee=\"" + order.getPrice()
				+ "\"&notify_url=\"" + order.getNotify_url()
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		// The base64 signature can hold +, / and =, so it is URL-encoded.
		final String payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign(orderInfo, key), "UTF-8")
				+ "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			public void run() {
				// pay blocks until the user is done, so it runs off the main thread.
				// String.valueOf turns a null answer into "null", which counts as not paid.
				final boolean paid = String.valueOf(new PayTask(activity).pay(payInfo, true)).contains(PAID);
				if (paid) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("orders_id", order.getOrderId());
					// Only a paid answer tells the server, keyed by the order id.
					HttpUtil.httpPost(activity, URLS.PAY_SUCCESS, map);
				}
				// The toast and finish must run on the main thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
						if (paid) {
							activity.finish();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * key is a base64 PKCS8 RSA private key. NO_WRAP keeps the signature on one line.
	 */
	private static String sign(String content, String key) throws Exception {
		PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(privateKey);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
