package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's SDK pay call (com.alipay.sdk.app.PayTask), a billing service that can't
 * be had here. It pays nothing: pay answers "not paid" (resultStatus 6001, as when the payer
 * leaves), unless a test has called setPaid(true).
 */
public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: makes the following payments succeed (true) or not (false). */
	public static void setPaid(boolean paidInTest) {
		paid = paidInTest;
	}

	/**
	 * Returns at once; Alipay's pay call blocks.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
