/*
 * Stand-in for the channel SDK (a sign-in and billing service that cannot be had here), not the
 * real SDK: only the members that SDKCore calls. See README.md, "Stand-ins".
 */
package com.flamingo.sdk.access;

public class GPExitResult {
	public int mResultCode;
}
