/*
 * Process-wide facade the game calls: initSDK creates and initializes the SDKCore singleton once,
 * and every other method forwards to it. Until initSDK has run, forwarded calls do nothing and
 * getConfig returns null, so initSDK must come first.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;

import com.dratedex.sdk.SDKCore;

public class YW {
	
	private YW() {
	}
	
	private Activity mContext;
	private SDKCore mSDKCore;
	private String gameAppkey;
	
	private static YW instance;
	/**
	 * Lazily creates the single instance; the second null check inside the lock keeps two racing
	 * threads from each building one.
	 */
	public static YW getInstance() {
		if(instance == null) {
			synchronized (YW.class) {
				if(instance == null) {
					instance = new YW();
				}
			}
		}
		
		return instance;
	}
	
	public void enableDebug(boolean debug) {
		YWLog.debug = debug;
	}
	
	/**
	 * Later calls replace the stored context and key but do not reinitialize the SDK, because
	 * SDKCore is only fetched and initialized while mSDKCore is null.
	 */
	public void initSDK(Activity mContext, String appkey) {
		this.mContext = mContext;
		this.gameAppkey = appkey;
		
		if(mSDKCore == null) {
			mSDKCore = SDKCore.getInstance();
			mSDKCore.init(this.mContext, appkey);
		}
		
	}
	
	public Config getConfig() {
		if(mSDKCore != null) {
			return mSDKCore.getConfig();
		}
		
		return null;
	}
	
	public void login(Response<String> response) {
		if(mSDKCore != null) {
			mSDKCore.login(response);
		}
	}
	
	public void switchAccount(Response<String> response) {
		if(mSDKCore != null) {
			mSDKCore.switchAccount(response);
		}
	}
	
	public void submitPlayerInfo(PlayerInfo playerInfo, Response<String> response) {
		if(mSDKCore != null) {
			mSDKCore.submitPlayerInfo(playerInfo, response);
		}
	}
	
	public void pay(Order order, Response<Null> response) {
		if(mSDKCore != null) {
			mSDKCore.pay(order, response);
		}
	}
	
	/**
	 * Package-private so FlashActivity can pass launch and new intents through; the SDKCore
	 * version in this document does nothing with them.
	 */
	void wxLoginCallBack(Intent intent) {
		if(mSDKCore != null) {
			mSDKCore.wxLoginCallBack(intent);
		}
	}
	
	public void onActivityCreate(Activity mContext) {
		if(mSDKCore != null) {
			mSDKCore.onActivityCreate(mContext);
		}
	}
	
	public void onActivityResume() {
		if(mSDKCore != null) {
			mSDKCore.onActivityResume();
		}
	}
	
	public void onActivityPause() {
		if(mSDKCore != null) {
			mSDKCore.onActivityPause();
		}
	}
	
	public void onActivityReStart() {
		if(mSDKCore != null) {
			mSDKCore.onActivityReStart();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mSDKCore != null) {
			mSDKCore.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onActivityStop() {
		if(mSDKCore != null) {
			mSDKCore.onActivityStop();
		}
	}
	
	public void onActivityDestroy() {
		if(mSDKCore != null) {
			mSDKCore.onActivityDestroy();
		}
	}
	
	public void setExitStrategy(IExitStrategy mIExitStrategy) {
		if(mSDKCore != null) {
			mSDKCore.setExitStrategy(mIExitStrategy);
		}
	}
	
	public void tryExit(Activity activity) {
		if(mSDKCore != null) {
			mSDKCore.tryExit(activity);
		}
	}
	
	/**
	 * Callback the game registers through setExitStrategy; SDKCore in this document only calls
	 * onExitDirectly, when the exit result code is 1.
	 */
	public interface IExitStrategy {
		// 自定义退出界面
		void onShowExitDialog();
		// 直接退出游戏,SDK底层会回调给开发者
		void onExitDirectly();
	}
	
}
