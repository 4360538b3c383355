package com.dratedex.middleware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dratedex.sdk.SDKCore;
import com.flamingo.sdk.access.GPApiFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests share: a fresh start, a game's first screen and a recording Response. */
final class TestSupport {

	/** Robolectric keeps static state across tests: start each one as a fresh process would. */
	static void freshProcess() throws Exception {
		for (Object[] singleton : new Object[][] { { YW.class, "instance" },
				{ SDKCore.class, "instance" }, { GPApiFactory.class, "api" } }) {
			Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		YWLog.debug = false;
	}

	/** A game's activity that has called initSDK. */
	static Activity initGame() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		YW.getInstance().initSDK(activity, "game_appkey");
		return activity;
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static class Answers<T> implements Response<T> {
		final List<T> successes = new ArrayList<T>();
		final List<String> failures = new ArrayList<String>();

		@Override
		public void onSuccess(T data) {
			successes.add(data);
		}

		@Override
		public void onFailure(String msg) {
			failures.add(msg);
		}

		int count() {
			return successes.size() + failures.size();
		}
	}
}
