package com.dratedex.sdk.util;

import android.app.Activity;

import com.dratedex.middleware.Order;
import com.dratedex.middleware.YWLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay order request: its parameters, its GET and the reading of its reply.
 */
public class HttpTask {

	private static final int TIMEOUT = 10000;

	/** Puts the order's money, name and desc into the request parameters. */
	public void addDataToMap(Order order, Map<String, String> netMap) {
		netMap.put("money", order.getMoney());
		netMap.put("product_name", order.getProductName());
		netMap.put("product_desc", order.getProductDesc());
	}

	/** The URL-encoded query k=v&k=v of the map; a null value is sent empty. */
	public String montagingPayChar(Map<String, String> map) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	/**
	 * GETs the URL on a background thread and hands the body, or null on any failure, to the
	 * listener on the UI thread.
	 */
	public void httpForNet(final Activity activity, final String url,
			final IInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String data = get(url);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listener.onGetData(data);
					}
				});
			}
		}).start();
	}

	private String get(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				YWLog.d("pay order answered " + connection.getResponseCode());
				return null;
			}
			return SDKTools.readText(connection.getInputStream());
		} catch (IOException e) {
			YWLog.d("pay order request failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** order_id and attach of the reply, or null when it is null, not JSON or has no order_id. */
	public Map<String, String> analyzingPayData(String data) {
		if (data == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);
			if (!json.has("order_id")) {
				YWLog.d("pay order reply has no order_id: " + data);
				return null;
			}
			Map<String, String> pMap = new HashMap<String, String>();
			pMap.put("order_id", json.getString("order_id"));
			pMap.put("attach", json.optString("attach"));
			return pMap;
		} catch (JSONException e) {
			YWLog.d("pay order reply is not JSON: " + data);
			return null;
		}
	}
}
