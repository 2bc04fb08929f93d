/*
 * Receives either a numeric status code or a parsed reply together with its request tag.
 */
package com.welrara.ba.net;

public interface ResponseCallback {

	void setMessage(int what);

	void setData(Object data, String tag);
}
