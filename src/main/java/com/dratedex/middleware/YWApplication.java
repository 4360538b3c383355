/*
 * Application class that hands its startup and configuration-change callbacks to an SDKApplication
 * created while the base context is attached.
 */
package com.dratedex.middleware;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.dratedex.sdk.SDKApplication;

/**
 * 
 * 游戏SDK的Application入口
 * 实际逻辑转交给SDKApplication的
 * attachBaseContext、onCreate和onConfigurationChanged
 */
public class YWApplication extends Application {
	private SDKApplication mSdkApplication;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Android calls attachBaseContext before onCreate, so the helper normally exists here; the
		// log branch only runs if it does not.
		if(this.mSdkApplication == null) {
			Log.d("TORVEDOR_MIDDLEWARE", "YWApplication onCreate");
		} else {
			this.mSdkApplication.onCreate();
		}
	}
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		this.mSdkApplication = new SDKApplication();
		Log.d("TORVEDOR_MIDDLEWARE", "YWApplication attachBaseContext");
		// The helper receives the same base context the application was attached with.
		mSdkApplication.attachBaseContext(base);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.mSdkApplication != null) {
			Log.d("TORVEDOR_MIDDLEWARE", "YWApplication onConfigurationChanged");
			mSdkApplication.onConfigurationChanged(newConfig);
		}
	}
}
