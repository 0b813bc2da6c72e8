/*
 * Runs a chat session between the stored user and a seller inside a WebView. Network calls run on
 * Timer threads through ChatTask: task 1 starts the session and stores chatbean, task 2 posts the
 * typed text, and task 3 ends the session. Each task reports back through chatHandler, which runs
 * on the main thread and loads the chat page, clears the input or finishes the activity. chatbean
 * is the shared state: tasks 2 and 3 need the chat mark that a successful task 1 stores. The page
 * can also end the session by calling callpd on the script object named "demo".
 */
package com.beltebex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltebex.JsonDatas.ParseData;
import com.beltebex.Untils.GetDateFromHttp;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.Untils.URLS;
import com.beltebex.bean.ChatBean;
import com.beltebex.bean.ChatEnd;
import com.beltebex.bean.MessageBean;
import com.beltebex.bean.Userdata;
import com.to_nearbyvi.app.BaseActivity;
import com.to_nearbyvi.app.MyApplation;
import com.bravenix.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @ClassName: ServerChatActivity
 * @Description: 商家会话、
 * 
 */
public class ServerChatActivity extends BaseActivity implements
		View.OnClickListener {
	/** 获取用户发信息 */
	private WebView webview;
	private int user_id;
	private int seller_id;
	/** 发送按钮 */
	private Button chat_btn;
	private EditText chat_edit;
	/** 返回按钮 */
	private ImageView image_back;
	private String url_start;
	private String end;
	private String chat_end;
	private String url_message;
	private String url_end;
	private String postdata_chat;
	/**
	 * Null until task 1 parses a start reply; getData supplies the chat mark used by every later
	 * request and by the page URL.
	 */
	private ChatBean chatbean;
	private MessageBean mesBean;
	private ChatEnd chatEnd;
	/** 定时器 */
	private Timer timer;
	private Userdata useda;
	private SharedUtil shared;
	/**
	 * What values posted to chatHandler by the Timer threads.
	 */
	private static final int CHAT_SUCCEED = 0;
	private static final int CHAT_SEND = 1;
	private static final int CHAT_END = 2;

	private GetDateFromHttp getDateFromHttp;
	private Intent intent;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sever_chat);
		initView();
		// Only an active or connecting network starts task 1; without one chatbean stays null, so
		// sending does nothing and back just finishes.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			timer = new Timer();
			// A delay of 0 runs the start request at once, on the Timer's own thread rather than
			// the main thread.
			timer.schedule(new ChatTask(1), 0);
		}
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webview.setWebViewClient(new MyWebViewClient());
		// Page script reaches JsInteration as "demo"; only methods marked with JavascriptInterface
		// can be called.
		webview.addJavascriptInterface(new JsInteration(), "demo");
	}

	private void initView() {
		intent = getIntent();
		shared = SharedUtil.getInstance(this);
		// The extra must be a decimal string: Integer.valueOf throws NumberFormatException on null
		// or non-numeric text.
		seller_id = Integer.valueOf(intent.getStringExtra("seller_id"));
		user_id = Integer.valueOf(shared.getUser_id());
		webview = (WebView) findViewById(R.id.chat_webview);
		getDateFromHttp = new GetDateFromHttp(this);
		chat_btn = (Button) findViewById(R.id.chat_btn);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		chat_btn.setOnClickListener(this);
		chat_edit = (EditText) findViewById(R.id.chat_edit);
		chat_btn.setOnClickListener(this);
	}

	/**
	 * @Title: sendHandlerMessage
	 * @Description: 发送handler消息
	 * @param @param msg 消息标识
	 * @return void 返回类型
	 **/
	private void sendHandlerMessage(int msg) {
		// Can be called from Timer threads; the message is queued to the thread that chatHandler
		// is bound to.
		Message message = chatHandler.obtainMessage();
		message.what = msg;
		chatHandler.sendMessage(message);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it; this field is
	 * built with the activity on the main thread, so views can be touched here.
	 */
	private Handler chatHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHAT_SUCCEED:
				// If w prints as 2 and getData returns abc, the query part is w=2&chat_mark=abc.
				url = URLS.ChatShow + "w="
						+ MyApplation.getInstance().w
						+ "&chat_mark="
						+ chatbean.getData();
				webview.loadUrl(url);
				break;
			case CHAT_SEND:
				chat_edit.setText("");
				break;
			case CHAT_END:
				// 结束会话
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			// Each click makes a new Timer with its own thread and waits 200 ms before the request
			// runs.
			timer = new Timer();
			timer.schedule(new ChatTask(3), 200);
			break;
		case R.id.chat_btn:
			timer = new Timer();
			timer.schedule(new ChatTask(2), 200);
			break;
		}
	}

	/**
	 * 
	 * @ClassName: ChatTask
	 * @Description: 会话相关任务
	 * 
	 */
	private class ChatTask extends TimerTask {
		public ChatTask(int which) {
			this.which = which;
		}

		private int which;

		public void run() {
			// Each Timer thread is new, so it has no Looper yet and prepare succeeds.
			Looper.prepare();
			switch (which) {
			// 获取聊天url
			case 1:
				url_start = "user_id=" + user_id + "&partner_id=" + seller_id
						+ "&w=" + MyApplation.getInstance().w;
				String content = getDateFromHttp
						.obtainDataForPost(
								URLS.ChatStart,
								url_start);
				if (!TextUtils.isEmpty(content)) {
					chatbean = ParseData.parseChat(content);
					// getCode must hold a numeric string; only 80001 leads to the page load.
					int code = Integer.valueOf(chatbean.getCode());
					switch (code) {
					case 80001:
						// 获取url成功
						sendHandlerMessage(CHAT_SUCCEED);
						break;

					default:
						// 本线程的 Looper 随任务结束而退出，提示交给主线程显示
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ServerChatActivity.this, "您还没有登录",
										Toast.LENGTH_SHORT).show();
							}
						});
						break;
					}
				}
				break;
			case 2:
				// 会话还未开始（获取失败或未联网）时无处发送，输入的内容保留
				if (chatbean == null) {
					break;
				}
				url_message = "user_id=" + user_id + "&w="
						+ MyApplation.getInstance().w + "&chat_mark="
						+ chatbean.getData() + "&content="
						+ Uri.encode(chat_edit.getText().toString());
				String content_message = getDateFromHttp
						.obtainDataForPost(
								URLS.ChatMessage,
								url_message);
				// An empty reply, or any code other than 80003, leaves the typed text in place.
				if (!TextUtils.isEmpty(content_message)) {
					mesBean = ParseData.parseChatMessage(content_message);
					int code = Integer.valueOf(mesBean.getCode());
					switch (code) {
					case 80003:
						// 发送信息成功
						sendHandlerMessage(CHAT_SEND);
						break;
					}
				}
				break;
			case 3:
				// 会话还未开始时没有要结束的会话，直接退出
				if (chatbean == null) {
					sendHandlerMessage(CHAT_END);
					break;
				}
				end = "end";
				chat_end = "w=" + MyApplation.getInstance().w
				+"&chat_mark="+chatbean.getData()
						+ "&type=" + end;
				String chat_content = getDateFromHttp
						.obtainDataForPost(
								URLS.ChatEnd,
								chat_end);
				if (!TextUtils.isEmpty(chat_content)) {
					chatEnd = ParseData.parseChatEnd(chat_content);
					// Success is read from the data field, not the code; any value other than 1
					// keeps the activity open.
					int type = Integer.valueOf(chatEnd.getData());
					switch (type) {
					case 1:
						// 结束会话成功
						sendHandlerMessage(CHAT_END);
						break;
					}
				}
				break;
			}
			// 任务做完即退出本线程的 Looper，loop() 随即返回，线程不再常驻
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	public class JsInteration {
		@JavascriptInterface
		public void callpd() {
			// Page script calls this on a WebView background thread; it schedules the same end
			// task as the back button.
			timer = new Timer();
			timer.schedule(new ChatTask(3), 200);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Returns the superclass result, so the WebView loads the link itself instead of handing
		 * it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
