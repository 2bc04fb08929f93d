/*
 * Holds one request's body, URL and handler for a PostThread to read; a null body sends nothing.
 */
package com.welrara.ba.net;

public final class HttpPoster {
	String url;
	byte[] body;
	ResponseHandler handler;
	
	public HttpPoster() {
	}
	
	public final void send(byte[] body, String url, ResponseHandler handler) {
		if (body != null){
			this.handler = handler;
			this.body = body;
			this.url = url;
			new PostThread(this).start();
		}
	}
}
