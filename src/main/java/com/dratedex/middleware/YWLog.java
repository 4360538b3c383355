package com.dratedex.middleware;

import android.util.Log;

/**
 * The middleware's own debug log; YW.enableDebug turns it on.
 */
public class YWLog {
	public static boolean debug = false;
	
	public static void d(String msg) {
		if(debug) {
			Log.d("TORVEDOR_MIDDLEWARE", msg);
		}
	}
}
