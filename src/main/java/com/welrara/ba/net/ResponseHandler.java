/*
 * Turns a raw HTTP reply into one callback event. The body is gzip-decompressed, Base64-decoded,
 * AES-decrypted with the key from DataReporter and parsed as JSON. Its status field then decides
 * between setData with a ReturnCode and setMessage with a code. Transport failures come in
 * separately: -1002 for a non-200 reply and -1004 for an exception while sending.
 */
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

	public ResponseHandler(ResponseCallback callback, String tag) {
		this.callback = callback;
		this.tag = tag;
	}

	public void notifyNetworkError() {
		callback.setMessage(-1002);
	}

	public void handleResponse(byte[] data) {
		try {
			// Each step uses the previous step's output, so the order cannot change. A failure at
			// any step, including a wrong key or malformed JSON, lands in the catch and gives
			// -1003.
			data = ErrorManager.gzipDecompress(data);
			byte[] encrypted = Base64Util.decode(new String(data));
			Key aesKey = DataReporter
					.toAesKey(DataReporter.getAesKey());
			Cipher aes = Cipher.getInstance("AES/ECB/PKCS7Padding");
			aes.init(Cipher.DECRYPT_MODE, aesKey);
			String result = new String(aes.doFinal(encrypted));
			JSONObject resultJson = new JSONObject(result);
			// A missing or null status counts as 0, so such a reply leads to setMessage(0).
			int status = 0;
			if (!resultJson.isNull("status")) {
				status = resultJson.getInt("status");
			}
			// Only status 1 produces data. The ReturnCode gets a MessageBean only when message is
			// present, and each bean field is set only when its key is non-null, so missing keys
			// leave the bean's defaults.
			if (status == 1) {
				ReturnCode rc = new ReturnCode();
				if (!resultJson.isNull("message")) {
					JSONObject message = resultJson
							.getJSONObject("message");
					MessageBean entry = new MessageBean();
					if (!message.isNull("uploadDataTime"))
						entry.setUploadDataTime(message
								.getString("uploadDataTime"));
					if (!message.isNull("eventStatus"))
						entry.setEventStatus(message
								.getString("eventStatus"));
					if (!message.isNull("logoutStatus"))
						entry.setLogoutStatus(message
								.getString("logoutStatus"));
					if (!message.isNull("levelStatus"))
						entry.setLevelStatus(message
								.getString("levelStatus"));
					if (!message.isNull("loginStatus"))
						entry.setLoginStatus(message
								.getString("loginStatus"));
					if (!message.isNull("payStatus"))
						entry.setPayStatus(message.getString("payStatus"));
					if (!message.isNull("registerStatus"))
						entry.setRegisterStatus(message
								.getString("registerStatus"));
					if (!message.isNull("roleStatus"))
						entry.setRoleStatus(message.getString("roleStatus"));
					if (!message.isNull("initStatus"))
						entry.setInitStatus(message.getString("initStatus"));
					rc.setMessage(entry);
				}
				callback.setData(rc, tag);
			} else if (status == 0) {
				callback.setMessage(0);
			} else if (status == -1000) {
				callback.setMessage(-1000);
			} else if (status == -1001) {
				// Any other status, such as 2, falls through without a call, so the callback hears
				// nothing.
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
