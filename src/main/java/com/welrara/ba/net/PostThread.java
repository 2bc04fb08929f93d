/*
 * Sends one HTTP POST on its own thread, using the fields of the HttpPoster that started it, and
 * passes the outcome to that poster's ResponseHandler. A 200 reply body is read in full and given
 * to handleResponse. Any other status triggers notifyNetworkError, and any exception triggers
 * notifyRequestError. The connection is always disconnected in finally.
 */
package com.welrara.ba.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class PostThread extends Thread {

	private HttpPoster poster;
	
	PostThread(HttpPoster poster) {
		this.poster = poster;
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(poster.url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
			conn.setRequestProperty("Content-Length",
					String.valueOf(poster.body.length));
			// Ten-second limits apply to connecting and to each read; running past either throws,
			// which ends in notifyRequestError.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			OutputStream output = conn.getOutputStream();
			output.write(poster.body);
			output.flush();
			output.close();
			Log.e("HttpURLConnToPost","响应代码 :" + conn.getResponseCode());
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream input = conn.getInputStream();
				int len = 0;
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
				while ((len = input.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				byte[] data = bos.toByteArray();
				bos.close();
				input.close();
				poster.handler.handleResponse(data);
			} else {
				poster.handler.notifyNetworkError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("post exception", "message is :" + e.getMessage());
			poster.handler.notifyRequestError();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
