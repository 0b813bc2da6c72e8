/*
 * Sends title, content and link as one plain-text message through the system share chooser.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：用 Android 的分享选择框发出标题、内容和链接（文字分享，不带图片）。
 */
public class ShareUtils {

	public void showShare(Context context, String title, String image, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Joins the parts with newlines; for example, title "Sale", content "Half off" and url "u"
		// give "Sale\nHalf off\nu".
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
