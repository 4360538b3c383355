/*
 * Splash screen base for the launcher activity: on a launcher start it shows a frame animation
 * found by resource name for 1.5 seconds, then calls the subclass hook onsplashStop and closes
 * itself, while any other start closes it at once. Every incoming intent, from onCreate and
 * onNewIntent, is also passed to YW.wxLoginCallBack.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public abstract class FlashActivity extends Activity {

	/**
	 * Drawable id resolved by isExsitResources; startFlash reads it, so the lookup must run before
	 * the animation starts.
	 */
	private int flash_id;
	private boolean launcherStart = false;
	
	private ImageView flashView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		YW.getInstance().wxLoginCallBack(getIntent());
		Set<String> categories = getIntent().getCategories();
		// An intent with no categories cannot carry the launcher category, so the activity closes
		// without calling onsplashStop.
		if (categories == null) {
			finish();
		} else {

			for (String item : categories) {
				if (Intent.CATEGORY_LAUNCHER.equals(item)) {
					launcherStart = true;
				}
			}

			if (launcherStart) {
				if (isExsitResources()) {
					flashView = new ImageView(this);
					setContentView(flashView);
					finishActivity();
					startFlash();
				} else {
					onsplashStop();
					finish();
				}
			} else {
				finish();
			}
		}
	}

	private void finishActivity() {
		final Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mTimer.cancel();
				FlashActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onsplashStop();
						finish();
					}
				});
			}
				}, 1500); //设置结束闪屏
			}

			private boolean isExsitResources() {
		Resources resources = getResources();
		// getIdentifier returns 0 when no drawable with this name is packaged, which sends startup
		// to the branch that closes immediately.
		flash_id = resources.getIdentifier("torvedor_flash_anim", "drawable",
				getPackageName());
		if (flash_id != 0) {
			return true;
		} else {
			return false;
		}
	}

	private void startFlash() {
		// The cast throws if the named drawable is not an animation list.
		AnimationDrawable imgArray = (AnimationDrawable) getResources()
				.getDrawable(flash_id);
		if (imgArray == null) {
			Log.d("FlashActivity_MSG", "未发现闪屏的资源");
			onsplashStop();
			finish();
		} else {
			flashView.setBackgroundDrawable(imgArray);
			imgArray.start();
		}

	}

	public abstract void onsplashStop();
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YW.getInstance().wxLoginCallBack(intent);
	}
	
}
