/*
 * Stand-in for the channel SDK (a sign-in and billing service that cannot be had here), not the
 * real SDK: only the members that SDKCore calls. See README.md, "Stand-ins".
 */
package com.flamingo.sdk.access;

import android.content.Context;

import java.util.UUID;

/**
 * Answers at once, on the caller's thread. Init succeeds with a game id and key; login needs a
 * successful init and makes a new uid and token each time; buy answers unpaid (4) unless a test
 * has set the next result; an upload needs the player id and server id; exit answers 1.
 */
public class GPApi {
	public static final int PAY_UNPAID = 4;

	private static long lastUin = 10000;

	private boolean initialized;
	private String loginUin;
	private String loginToken;
	private String accountName;
	private int nextPayResult = PAY_UNPAID;
	private GPSDKGamePayment lastPayment;

	public void initSdk(Context context, String gameId, String appKey, IGPSDKInitObsv obsv) {
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = isEmpty(gameId) || isEmpty(appKey) ? 1 : 0;
		initialized |= result.mInitErrCode == 0;
		obsv.onInitFinish(result);
	}

	public void login(Context context, IGPUserObsv obsv) {
		GPUserResult result = new GPUserResult();
		if (initialized) {
			loginUin = String.valueOf(++lastUin);
			loginToken = UUID.randomUUID().toString();
			accountName = "player" + loginUin;
			result.mErrCode = 0;
		} else {
			result.mErrCode = 1;
		}
		obsv.onFinish(result);
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getAccountName() {
		return accountName;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		lastPayment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = nextPayResult;
		nextPayResult = PAY_UNPAID;
		obsv.onPayFinish(result);
	}

	/** For tests only: the result that the next buy answers. */
	public void setNextPayResult(int code) {
		nextPayResult = code;
	}

	/** For tests only: the payment that buy got last. */
	public GPSDKGamePayment getLastPayment() {
		return lastPayment;
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
		result.mResultCode = isEmpty(info.mPlayerId) || isEmpty(info.mServerId) ? 1 : 0;
		obsv.onUploadFinish(result);
	}

	public void exit(IGPExitObsv obsv) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = 1;
		obsv.onExitFinish(result);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
