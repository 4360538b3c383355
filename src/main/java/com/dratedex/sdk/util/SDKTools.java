package com.dratedex.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dratedex.middleware.Response;
import com.dratedex.middleware.YWLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTools {

	/** How long the progress dialog may show before timeTast dismisses it. */
	private static final long TIME_LIMIT = 15000;

	/** The application's meta-data string of that name, or null. */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			YWLog.d("meta-data " + name + " not found: " + e);
			return null;
		}
	}

	/** The asset channelInfo as JSON, or null when it is missing or unreadable. */
	public static JSONObject getParamsJSONObject(Context context) {
		try {
			return new JSONObject(readText(context.getAssets().open("channelInfo")));
		} catch (IOException e) {
			YWLog.d("channelInfo missing: " + e);
		} catch (JSONException e) {
			YWLog.d("channelInfo unreadable: " + e);
		}
		return null;
	}

	/** Hands the login params to the game, as a JSON string, on the UI thread. */
	public static void handleLoginResult(Activity activity, Map<String, String> netMap,
			final Response<String> response) {
		final String data = new JSONObject(netMap).toString();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (response != null) {
					response.onSuccess(data);
				}
			}
		});
	}

	/** Dismisses the dialog on the UI thread after TIME_LIMIT if it still shows. */
	public static void timeTast(final Activity activity, final ProgressDialog dialog) {
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		}, TIME_LIMIT);
	}

	/** Reads the stream to its end as UTF-8 and closes it. */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
