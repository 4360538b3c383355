/*
 * Stand-in for the channel SDK (a sign-in and billing service that cannot be had here), not the
 * real SDK: only the members that SDKCore calls. See README.md, "Stand-ins".
 */
package com.flamingo.sdk.access;

public class GPApiFactory {
	private static GPApi api;

	public static GPApi getGPApi() {
		if (api == null) {
			api = new GPApi();
		}
		return api;
	}
}
