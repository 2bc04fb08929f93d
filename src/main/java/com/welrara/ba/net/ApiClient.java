/*
 * Sends encoded statistics payloads to one HTTP endpoint per record kind. Each request method
 * first checks connectivity; when nothing is connected it gives -1002 straight to the callback and
 * sends nothing. Otherwise it hands the bytes to a new HttpPoster, which posts them on a
 * background thread. The ResponseHandler made for each call carries a tag from
 * AppConfig.requestTags, so the callback can tell which record kind a decoded reply belongs to.
 * requestVersion and reportError check the context passed in, while the other methods check
 * AppConfig.context.
 */
package com.welrara.ba.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrara.ba.config.AppConfig;

public final class ApiClient {

	private static ApiClient instance;
	
	private ApiClient() {
	}
	
	/**
	 * Creates the instance on the first call. The class has no instance state, so every caller
	 * shares this one object.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	// Without a context nothing can be checked, so the network is assumed to be up.
	private static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// Scans every network the ConnectivityManager reports, and one network in the
				// CONNECTED state is enough.
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++)
						if (info[i].getState() == NetworkInfo.State.CONNECTED){
							return true;
						}
				} else {
					return false;
				}
			}
		} else {
			return true;
		}
		// Reached when the connectivity service is missing or no listed network is connected. For
		// example, if every network is DISCONNECTED, the result is false.
		return false;
	}
	
	/**
	 * When offline, setMessage(-1002) runs on the calling thread; any later callback runs on the
	 * PostThread worker instead.
	 */
	public final void requestVersion(ResponseCallback callback, Context context, byte[] data) {
		if (!isNetworkAvailable(context)) {
			callback.setMessage(-1002);
		} else {
			// The handler tag is empty here, so a successful version reply reaches setData with ""
			// as its tag.
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/version.do", new ResponseHandler(callback, ""));
		}
	}

	public final void requestStart(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			// The requestTags indices used in this class are 0 start, 1 register, 2 role, 3 login,
			// 4 level, 5 finish, 6 pay and 7 event.
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/start.do", new ResponseHandler(callback, AppConfig.requestTags[0]));
		}
	}
	
	public final void reportError(ResponseCallback callback, Context context, byte[] data) {
		if (!isNetworkAvailable(context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/errData.do", new ResponseHandler(callback, ""));
		}
	}

	public final void requestRegister(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/register.do", new ResponseHandler(callback, AppConfig.requestTags[1]));
		}
	}

	public final void requestRole(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/role.do", new ResponseHandler(callback, AppConfig.requestTags[2]));
		}
	}
	
	public final void requestLogin(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/login.do", new ResponseHandler(callback, AppConfig.requestTags[3]));
		}
	}
	
	public final void requestLevel(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/level.do", new ResponseHandler(callback, AppConfig.requestTags[4]));
		}
	}
	
	public final void requestPay(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			// Pay uses index 6 and finish uses index 5, so the tag order does not follow the order
			// of the methods.
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/pay.do", new ResponseHandler(callback, AppConfig.requestTags[6]));
		}
	}
	
	public final void requestFinish(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/app/finish.do", new ResponseHandler(callback, AppConfig.requestTags[5]));
		}
	}
	
	public final void requestEvent(ResponseCallback callback, byte[] data) {
		if (!isNetworkAvailable(AppConfig.context)) {
			callback.setMessage(-1002);
		} else {
			new HttpPoster().send(data, "http://stats.example/hd_gamejfxt_redisin/interface/game/event.do", new ResponseHandler(callback, AppConfig.requestTags[7]));
		}
	}
}
