/*
 * Stand-in for the channel SDK (a sign-in and billing service that cannot be had here), not the
 * real SDK: only the members that SDKCore calls. See README.md, "Stand-ins".
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
	public int mItemCount;
	public Activity mCurrentActivity;
	public String mItemId;
	public String mItemName;
	public float mItemOrigPrice;
	public float mItemPrice;
	public String mPaymentDes;
	public String mReserved;
	public String mSerialNumber;
}
