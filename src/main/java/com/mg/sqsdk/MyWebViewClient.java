package com.mg.sqsdk;

import android.app.Activity;
import android.webkit.WebView;

import com.mg.gamesdk.ApiCallback;
import com.mg.gamesdk.LogoutCallback;
import com.mg.gamesdk.MGGameSDK;
import com.mg.gamesdk.bean.PayParams;
import com.mg.gamesdk.bean.UserExtraData;
import com.mg.sdkplugin.utils.LogUtil;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebViewClient extends CacheWebViewClient {

	public MyWebViewClient(Activity activity) {
		super(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		LogHelper.logD("shouldOverrideUrlLoading==>" + url);
		boolean ret = true;
		if (url.endsWith("bs=1")) {
			String queryParameter = "?g=";
			String urlStr= url.substring(url.indexOf(queryParameter) + 1);
			String[] params = urlStr.split("&");
			HashMap<String, String> paramsMap = new HashMap<>();
			for (String param : params) {
				// A pair with no '=' is stored with a null value, and for "a=b=c" only "b" is
				// kept, because split cuts at every '='.
				String[] kv = param.split("=");
				String key = kv[0];
				String value = null;
				if (kv.length >= 2) {
					value = kv[1];
				}
				paramsMap.put(key,value);
			}
			MGGameSDK.getInstance().setGameInfoByUrl(paramsMap);
		}
		// A "bs=1" URL still falls through here, so an http one is also handled by the parent
		// after its game info is recorded.
		if (url.startsWith("http") || url.startsWith("https")) {
			ret = super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("mjsdkapi://login")) {
			login(view);
		} else if (url.startsWith("mjsdkapi://logout")) {
			logout(view);
		} else if (url.startsWith("mjsdkapi://role")) {
			submitRoleInfo(url);
		} else if (url.startsWith("mjsdkapi://pay")) {
			pay(url);
		}
		return ret;
	}

	private void login(final WebView view) {
		LogHelper.logD("game_login");
		//调用登录接口
		MGGameSDK.getInstance().login(mActivity, new ApiCallback() {
			@Override
			public void onSuccess(String result) {
				LogHelper.logD("game_login_success=" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int state = jsonObject.optInt("state");
					// The page is called back only when state is 1; any other state or an
					// onFailure leaves it without a loginRespond call.
					if (state == 1) {
						JSONObject data = jsonObject.optJSONObject("data");
						String token = data.optString("code");
						final String uid = data.optString("uid");
						// Arguments are filled in the order uid, then token, so the page receives
						// loginRespond('1', uid, code).
						String method = "javascript:loginRespond('1','%s','%s')";
						final String loadUrl = String.format(method, uid, token);
						view.loadUrl(loadUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int code, String error) {
				LogHelper.logD("game_login_fail=" + error);
			}
		});
	}

	private void logout(final WebView view) {
		//登出
		LogHelper.logD("game_logout");
		MGGameSDK.getInstance().logout(new LogoutCallback() {
			@Override
			public void onLogout() {
				//用户已经退出账号
				view.reload();
			}
		});
	}

	private void submitRoleInfo(String message) {
		try {
			// A field absent from the URL comes back as an empty string, not null, so the bean
			// gets "" for it.
			String server_id = URLUtil.getValueByName(message, "server_id");
			String server_name = URLUtil.getValueByName(message, "server_name");
			// Only the server and role names are percent-decoded, and URLDecoder also turns '+'
			// into a space; the other fields are passed raw.
			server_name = URLDecoder.decode(server_name);
			String role_id = URLUtil.getValueByName(message, "role_id");
			String role_name = URLUtil.getValueByName(message, "role_name");
			role_name = URLDecoder.decode(role_name);
			String role_level = URLUtil.getValueByName(message, "role_level");
			String update_time = URLUtil.getValueByName(message, "update_time");
			UserExtraData userExtraData = new UserExtraData();
			userExtraData.serverId = server_id;
			userExtraData.serverName = server_name;
			userExtraData.roleId = role_id;
			userExtraData.roleName = role_name;
			userExtraData.roleLevel = role_level;
			userExtraData.updateTime = update_time;

			LogUtil.logD("===========111========role " + message);
			MGGameSDK.getInstance().submitExtraData(userExtraData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pay(String message) {
		try {
			String server_id = URLUtil.getValueByName(message, "server_id");
			String role_id = URLUtil.getValueByName(message, "role_id");
			String role_name = URLUtil.getValueByName(message, "role_name");
			role_name = URLDecoder.decode(role_name);
			String role_level = URLUtil.getValueByName(message, "role_level");
			String cp_order_num = URLUtil.getValueByName(message, "cp_order_num");
			// total_fee is handed to PayParams as the raw query string, with no numeric parsing
			// here.
			String total_fee = URLUtil.getValueByName(message, "total_fee");
			String ext = URLUtil.getValueByName(message, "ext");
			URLUtil.getValueByName(message, "appstore_id");

			PayParams payEntity = new PayParams();
			payEntity.serverId = server_id;
			payEntity.roleId = role_id;
			payEntity.roleName = role_name;
			payEntity.roleLevel = role_level;
			payEntity.totalFee = total_fee;
			payEntity.ext = ext;
			payEntity.cpOrderNum = cp_order_num;
			// 调用支付
			MGGameSDK.getInstance().pay(mActivity,payEntity);
		} catch (Exception e) {
			// A failure here is only printed, so the page gets no pay result from this method.
			e.printStackTrace();
		}
	}
}
