package com.dratedex.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

/**
 * The channel's application hooks, called by YWApplication. This channel needs no
 * application-level work, so each hook only logs its call.
 */
public class SDKApplication {
	
	public void attachBaseContext(Context base) {
		Log.d("TORVEDOR_MIDDLEWARE", "SDKApplication attachBaseContext");
	}
	
	public void onCreate() {
		Log.d("TORVEDOR_MIDDLEWARE", "SDKApplication onCreate");
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("TORVEDOR_MIDDLEWARE", "SDKApplication onConfigurationChanged");
	}
}
