/*
 * Backend for the YW facade that maps login, payment, player-info and exit calls onto GPApi. init
 * reads the app id and channel from manifest meta-data and the game id and secret key from the
 * channel params JSON, then initializes GPApi with them. The shared netMap collects those fields
 * plus the login token and uid, and pay sends it to the pay server to get an order before opening
 * the GPApi purchase.
 */
package com.dratedex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.dratedex.middleware.Config;
import com.dratedex.middleware.IMiddle;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;
import com.dratedex.sdk.util.HttpTask;
import com.dratedex.sdk.util.IInfoListener;
import com.dratedex.sdk.util.SDKTools;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKCore implements IMiddle {

	private static SDKCore instance;
	private String gameId;
	private String client_secrect_key;
	public String appid;

	private Activity mContext;
	private YW.IExitStrategy mIExitStrategy;

	private Response<String> mLoginResponse;
	private Response<Null> mPayResponse;

	/**
	 * Set only when GPApi reports init error code 0, so a failed init is tried again on the next
	 * init call.
	 */
	private boolean initSDKResult;

	private SDKCore() {
	}

	public static SDKCore getInstance() {
		if (instance == null) {
			instance = new SDKCore();
		}
		return instance;
	}

	/**
	 * Request parameters shared by login and pay: channel fields from init, then pToken and pUid
	 * after a successful login.
	 */
	private Map<String, String> netMap = new HashMap<String, String>();

	/** 获取渠道和appid */
	private void getChannelAndAppid(Activity activity) {
		// 组装登陆及检查token的参数类型
		appid = SDKTools.getMetaData(activity, "YW_APPID");
		String sdk_channel = "sdkguopan";
		String channel_id = SDKTools.getMetaData(activity, "YW_CHANNEL");
		netMap.put("appid", appid);// 应用appid
		netMap.put("sdk_channel", sdk_channel);// 渠道标识，写死的
		netMap.put("channel_id", channel_id);// 渠道号

		//获取channelInfo中的内容
		JSONObject paramsJSON = SDKTools.getParamsJSONObject(activity);
		// The toast uses mContext, which init assigns before calling this method. When the JSON is
		// missing, gameId and the secret key stay null and are passed to GPApi that way.
		if (paramsJSON == null) {
			Toast.makeText(this.mContext, "渠道参数读取出错！！！",
					Toast.LENGTH_LONG).show();
		} else {
			this.gameId = paramsJSON.optString("gameid");
			this.client_secrect_key = paramsJSON.optString("client_secret_key");

			System.out.println("gameId = " + this.gameId);
		}
	}

	@Override
	public void init(Activity activity, String appInProjectFlag) {
		// Assigned first because the error toast in getChannelAndAppid and the later login, pay
		// and player-info calls read mContext.
		this.mContext = activity;
		getChannelAndAppid(activity);
		// initSDK uses the gameId and secret key that getChannelAndAppid has just read, so the
		// order of these two calls matters.
		initSDK(activity);
	}

	@Override
	public Config getConfig() {
		Config config = new Config();

		config.setSupportFloat(true);
		config.setSupportLogin(true);
		config.setSupportPay(true);
		config.setSupportSwitchAccount(false);

		return config;
	}

	private void initSDK(Activity mContext) {
		if (!this.initSDKResult) {
			GPApiFactory.getGPApi().initSdk(mContext, this.gameId,
					this.client_secrect_key, new IGPSDKInitObsv() {

						@Override
						public void onInitFinish(GPSDKInitResult initResult) {
							if (initResult.mInitErrCode == 0) {
								initSDKResult = true;
							}
						}
					});
		}
	}

	@Override
	public void login(Response<String> response) {
		// Kept in a field that the result handler reads, so a second login before the first
		// finishes sends the first result to the newer callback.
		this.mLoginResponse = response;
		GPApiFactory.getGPApi().login(this.mContext, new IGPUserObsv() {

			@Override
			public void onFinish(GPUserResult gpUserResult) {
				// Code 0 stores the token and uid and lets SDKTools finish login with netMap; code
				// 1 reports failure; any other code produces no callback.
				switch (gpUserResult.mErrCode) {
				case 0:
					String token = GPApiFactory.getGPApi().getLoginToken();
					String uin = GPApiFactory.getGPApi().getLoginUin();
					GPApiFactory.getGPApi().getAccountName();

					netMap.put("pToken", token);// 登录成功后渠道返回的token
					netMap.put("pUid", uin); // 登录成功后渠道返回的uid，字符串形式

					SDKTools.handleLoginResult(mContext, netMap, mLoginResponse);
					break;
				case 1:
					// 未知错误
					if (mLoginResponse != null) {
						mLoginResponse.onFailure("未知错误");
					}
					break;
				}
			}
		});
	}

	@Override
	public void pay(final Order order, final Response<Null> response) {
		this.mPayResponse = response;
		final HttpTask httpTask = new HttpTask();
		httpTask.addDataToMap(order, netMap);
		// The endpoint can be overridden with the yw.pay.url system property; the query string is
		// built from netMap after the order and netMap are handed to HttpTask.
		String payUrl = System.getProperty("yw.pay.url", "https://api.pay-service.example/1.0/pay/order/unifiedorder") + "?" + httpTask.montagingPayChar(netMap);
		System.out.println("payUrl = " + payUrl);
		// Non-cancelable dialog; SDKTools.timeTast also receives it, and the response handler only
		// dismisses it if it is still showing.
		final ProgressDialog dialog = ProgressDialog.show(mContext, "正在加载",
				"正在加载,请稍后", false, false);
		SDKTools.timeTast(mContext, dialog);
		httpTask.httpForNet(this.mContext, payUrl, new IInfoListener() {
			@Override
			public void onGetData(String data) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				System.out.println("data = " + data);
				Map<String, String> pMap = httpTask.analyzingPayData(data);
				// On a null map the player only sees a toast, and the pay response gets no
				// callback.
				if (pMap != null) {
					startPay(order, pMap);
				} else {
					Toast.makeText(mContext, "服务器繁忙，请重试", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	private void startPay(Order order, Map<String, String> pMap) {
		GPSDKGamePayment gpGamePayment = new GPSDKGamePayment();
		String desc = "";
		if (order.getProductDesc() == null
				|| "".equals(order.getProductDesc())) {
			desc = "暂无描述";
		} else {
			desc = order.getProductDesc();
		}

		gpGamePayment.mItemCount = 1;// 默认是1件道具，道具数量
		gpGamePayment.mCurrentActivity = mContext;
		gpGamePayment.mItemId = "torvedor";// 道具id
		gpGamePayment.mItemName = order.getProductName(); // 游戏道具的名称
		// The order money is an integer string divided by 100; for example "648" gives 648.00,
		// then 6.48.
		gpGamePayment.mItemOrigPrice = getFloat2(order.getMoney()) / 100;// 原价
		gpGamePayment.mItemPrice = getFloat2(order.getMoney()) / 100; // 卖价
		gpGamePayment.mPaymentDes = desc; // 游戏道具的描述
		// attach and order_id come from the pay server's reply and link the GPApi purchase to that
		// server order.
		gpGamePayment.mReserved = pMap.get("attach"); // 透传字段
		gpGamePayment.mSerialNumber = pMap.get("order_id"); // 游戏订单号
		GPApiFactory.getGPApi().buy(gpGamePayment, new IGPPayObsv() {

			@Override
			public void onPayFinish(GPPayResult gpPayResult) {
				// Codes 0 and 7 count as success, 4 as cancellation, and every other code as
				// failure.
				switch (gpPayResult.mErrCode) {
				case 0:// 支付成功
					if (mPayResponse != null) {
						mPayResponse.onSuccess(new Null());
					}
					break;
				case 4:// 支付取消
					if (mPayResponse != null) {
						mPayResponse.onFailure("支付取消");
					}
					break;
				case 7:// 按成功处理
					if (mPayResponse != null) {
						mPayResponse.onSuccess(new Null());
					}
					break;
				default:
					if (mPayResponse != null) {
						mPayResponse.onFailure("登录已失效");
					}
					break;
				}
			}
		});
	}

	/**
	 * 字符串转两位小数浮点值
	 * 
	 * @param num
	 * @return
	 */
	private float getFloat2(String num) {
		// Integer.parseInt throws NumberFormatException for values such as "6.48" or null. Scaling
		// an integer to 2 places only adds zeros, so setScale needs no rounding mode.
		BigDecimal bd = new BigDecimal(Integer.parseInt(num));
		return bd.setScale(2).floatValue();
	}

	@Override
	public void submitPlayerInfo(PlayerInfo playerInfo, final Response<String> response) {
		// Success is reported before any check or upload, and the upload result later calls
		// response again with success or failure.
		if(response != null) {
			response.onSuccess("游戏信息提交成功");
		}
		
		if (playerInfo == null) {
			return;
		}
		GPSDKPlayerInfo mInfo = new GPSDKPlayerInfo();
		mInfo.mGameLevel = playerInfo.getRoleLevel();
		mInfo.mPlayerId = playerInfo.getRoleID();
		mInfo.mPlayerNickName = playerInfo.getRoleName();
		mInfo.mServerId = "" + playerInfo.getServerID();
		mInfo.mServerName = playerInfo.getServerName();
		GPApiFactory.getGPApi().uploadPlayerInfo(mInfo,
				new IGPUploadPlayerInfoObsv() {

					@Override
					public void onUploadFinish(
							final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
						// The upload result is posted to the UI thread of mContext, so init must
						// have set it.
						mContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (gpUploadPlayerInfoResult.mResultCode == 0) {
									if(response != null) {
										response.onSuccess("游戏信息提交成功");
									}
								} else {
									if(response != null) {
										response.onFailure("游戏信息提交失败");
									}
								}
							}
						});
					}
				});
	}

	@Override
	public void switchAccount(Response<String> response) {
		
	}

	@Override
	public void wxLoginCallBack(Intent intent) {
		
	}

	@Override
	public void setExitStrategy(YW.IExitStrategy mIExitStrategy) {
		this.mIExitStrategy = mIExitStrategy;
	}

	@Override
	public void tryExit(Activity activity) {
		GPApiFactory.getGPApi().exit(new IGPExitObsv() {

			@Override
			public void onExitFinish(GPExitResult gpExitResult) {
				// Only result code 1, a direct exit, reaches the registered strategy; other codes
				// and a null strategy do nothing.
				switch (gpExitResult.mResultCode) {
				case 1:
					// 直接退出
					if (mIExitStrategy != null) {
						mIExitStrategy.onExitDirectly();
					}
					break;
				}
			}
		});
	}

	public interface IConfirmInterface {
		void onFnished();
	}

	@Override
	public void onActivityCreate(Activity mContext) {

	}

	@Override
	public void onActivityResume() {

	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void onActivityReStart() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onActivityStop() {

	}

	@Override
	public void onActivityDestroy() {

	}

}
