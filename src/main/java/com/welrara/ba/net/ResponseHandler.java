package com.welrara.ba.net;

import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.data.DataReporter;
import com.welrara.ba.entity.MessageBean;
import com.welrara.ba.entity.ReturnCode;

import java.security.Key;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class ResponseHandler {
	private ResponseCallback callback;
	private String tag;

	public ResponseHandler(ResponseCallback c, String t) {
		callback = c;
		tag = t;
	}

	public void notifyNetworkError() {
		callback.setMessage(-1002);
	}

	public void handleResponse(byte[] data) {
		try {
			data = ErrorManager.gzipDecompress(data);
			byte[] temp = Base64Util.decode(new String(data));
			Key aes_key = DataReporter
					.toAesKey(DataReporter.getAesKey());
			Cipher aes = Cipher.getInstance("AES/ECB/PKCS7Padding");
			aes.init(Cipher.DECRYPT_MODE, aes_key);
			String result = new String(aes.doFinal(temp));
			JSONObject resultJson = new JSONObject(result);
			int status = 0;
			if (!resultJson.isNull("status")) {
				status = resultJson.getInt("status");
			}
			if (status == 1) {
				ReturnCode rc = new ReturnCode();
				if (!resultJson.isNull("message")) {
					JSONObject data1 = resultJson
							.getJSONObject("message");
					MessageBean entry = new MessageBean();
					if (!data1.isNull("uploadDataTime"))
						entry.setUploadDataTime(data1
								.getString("uploadDataTime"));
					if (!data1.isNull("eventStatus"))
						entry.setEventStatus(data1
								.getString("eventStatus"));
					if (!data1.isNull("logoutStatus"))
						entry.setLogoutStatus(data1
								.getString("logoutStatus"));
					if (!data1.isNull("levelStatus"))
						entry.setLevelStatus(data1
								.getString("levelStatus"));
					if (!data1.isNull("loginStatus"))
						entry.setLoginStatus(data1
								.getString("loginStatus"));
					if (!data1.isNull("payStatus"))
						entry.setPayStatus(data1.getString("payStatus"));
					if (!data1.isNull("registerStatus"))
						entry.setRegisterStatus(data1
								.getString("registerStatus"));
					if (!data1.isNull("roleStatus"))
						entry.setRoleStatus(data1.getString("roleStatus"));
					if (!data1.isNull("initStatus"))
						entry.setInitStatus(data1.getString("initStatus"));
					rc.setMessage(entry);
				}
				callback.setData(rc, tag);
			} else if (status == 0) {
				callback.setMessage(0);
			} else if (status == -1000) {
				callback.setMessage(-1000);
			} else if (status == -1001) {
				callback.setMessage(-1001);
			}
		} catch (Exception e) {
			callback.setMessage(-1003);
		}
	}

	public void notifyRequestError() {
		callback.setMessage(-1004);
	}
}
