package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Accounts: SMS codes, registration, login, and the two ways of setting a new password. Users
 * are rows of the table "users"; passwords are kept as the app sends them (upper-case MD5).
 */
class AccountApi {
	static final int CODE_NOT_SENT = 30001;
	static final int CODE_WRONG = 30002;
	static final int PHONE_REGISTERED = 20003;
	static final int NO_SUCH_USER = 20004;
	static final int WRONG_PASSWORD = 20005;
	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		Store store = server.store;
		server.on("Sms/send", r -> {
			String phone = r.get("phone");
			boolean known = store.user(phone) != null;
			if (!phone.matches("1\\d{10}")) {
				return StubServer.reply(r, CODE_NOT_SENT, "手机号码有误", null);
			}
			if ("1".equals(r.get("type")) && known) {
				return StubServer.reply(r, PHONE_REGISTERED, "此手机号已注册", null);
			}
			if ("2".equals(r.get("type")) && !known) {
				return StubServer.reply(r, NO_SUCH_USER, "此手机号未注册", null);
			}
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			synchronized (store) {
				store.smsCodes.put(phone, code);
			}
			JSONObject json = StubServer.reply(r, 0, "短信发送成功", null);
			json.put("phone", phone);
			return json;
		});
		server.on("Users/Register", r -> {
			String phone = r.get("user_name");
			synchronized (store) {
				if (!checkCode(store, phone, r.get("smscode"))) {
					return StubServer.reply(r, CODE_WRONG, "短信验证失败", null);
				}
				if (store.user(phone) != null) {
					return StubServer.reply(r, PHONE_REGISTERED, "此手机号已注册", null);
				}
				JSONObject user = new JSONObject(true);
				user.put("user_name", phone);
				user.put("user_pwd", r.get("user_pwd"));
				user.put("user_nick", r.get("user_nick"));
				user.put("user_state", "1");
				user.put("user_img", "");
				user.put("user_addtime", String.valueOf(System.currentTimeMillis() / 1000));
				store.insert("users", "user_id", user);
				store.smsCodes.remove(phone);
			}
			return StubServer.reply(r, 0, "注册成功", null);
		});
		server.on("Users/findPwd", r -> {
			String phone = r.get("user_name");
			synchronized (store) {
				if (!checkCode(store, phone, r.get("smscode"))) {
					return StubServer.reply(r, CODE_WRONG, "验证码错误", null);
				}
				JSONObject user = store.user(phone);
				if (user == null) {
					return StubServer.reply(r, NO_SUCH_USER, "用户不存在", null);
				}
				user.put("user_pwd", r.get("user_pwd"));
				store.smsCodes.remove(phone);
			}
			return StubServer.reply(r, 0, "修改成功", null);
		});
		server.on("Users/updatePwd", r -> {
			synchronized (store) {
				JSONObject user = store.user(r.get("user_name"));
				if (user == null || !user.getString("user_pwd").equals(r.get("oldPwd"))) {
					return StubServer.reply(r, WRONG_PASSWORD, "原密码错误", null);
				}
				user.put("user_pwd", r.get("newPwd"));
			}
			return StubServer.reply(r, 0, "修改成功", null);
		});
		server.on("Users/Login", r -> {
			JSONObject user = store.user(r.get("username"));
			if (user == null || !user.getString("user_pwd").equals(r.get("pasword"))) {
				return StubServer.reply(r, 20001, "账号或密码错误", null);
			}
			return StubServer.reply(r, 0, "登录成功", user);
		});
	}

	private static boolean checkCode(Store store, String phone, String code) {
		return !code.isEmpty() && code.equals(store.smsCodes.get(phone));
	}
}
