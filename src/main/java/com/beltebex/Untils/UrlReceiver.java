/*
 * Reacts to a broadcast carrying a status text in its msg extra: an empty value is ignored, 200 is
 * only logged, and 404 or any other value shows a short toast.
 */
package com.beltebex.Untils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class UrlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String ans = intent.getExtras().getString("msg");
		Log.i("code", ans);
		if (!StringUtils.isEmpty(ans)) {
			if (ans.equals("404")) {
				Toast.makeText(context, ans + "网络资源未找到", Toast.LENGTH_SHORT).show();
			} else if (ans.equals("200")) {
				Log.i("msg", ans + "数据下载成功");
			} else {
				Toast.makeText(context, ans + "网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
