package com.dratedex.sdk.util;

/**
 * Receives the body of a server reply, or null when the request failed.
 */
public interface IInfoListener {
	
	void onGetData(String data);
}
