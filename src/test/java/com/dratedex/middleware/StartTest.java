package com.dratedex.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Application start, splash, init, config, debug log, no-op calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	public static class GameSplash extends FlashActivity {
		boolean stopped;

		@Override
		public void onsplashStop() {
			stopped = true;
		}
	}

	/** A game whose package holds no channelInfo asset. */
	public static class GameWithoutChannelInfo extends Activity {
		@Override
		public android.content.res.AssetManager getAssets() {
			return android.content.res.Resources.getSystem().getAssets();
		}
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	private static List<String> middlewareLogs() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TORVEDOR_MIDDLEWARE")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void androidStartsYWApplicationWhichForwardsToSdkApplication() {
		YWApplication app = (YWApplication) RuntimeEnvironment.getApplication();
		app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
		List<String> logs = middlewareLogs();
		assertTrue(logs.toString(), logs.contains("SDKApplication attachBaseContext"));
		assertTrue(logs.toString(), logs.contains("SDKApplication onCreate"));
		assertTrue(logs.toString(), logs.contains("SDKApplication onConfigurationChanged"));
	}

	@Test
	public void launcherStartShowsTheAnimationThenStopsTheSplashAfter1500ms() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		GameSplash splash = Robolectric.buildActivity(GameSplash.class, launch).setup().get();
		ImageView view = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((AnimationDrawable) view.getBackground()).isRunning());
		assertFalse(splash.stopped);

		Thread.sleep(1600);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.stopped);
		assertTrue(splash.isFinishing());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(1000);
				assertFalse("the splash timer's thread outlives the splash", thread.isAlive());
			}
		}
	}

	@Test
	public void otherStartsFinishWithoutStoppingTheSplash() {
		Intent[] starts = { new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT),
				new Intent(Intent.ACTION_MAIN) };
		for (Intent start : starts) {
			GameSplash splash = Robolectric.buildActivity(GameSplash.class, start).setup().get();
			assertTrue(splash.isFinishing());
			assertFalse(splash.stopped);
		}
	}

	@Test
	public void beforeInitEveryCallDoesNothing() {
		YW yw = YW.getInstance();
		TestSupport.Answers<String> answers = new TestSupport.Answers<String>();
		assertNull(yw.getConfig());
		yw.login(answers);
		yw.submitPlayerInfo(new PlayerInfo(), answers);
		yw.pay(new Order(), new TestSupport.Answers<Null>());
		assertEquals(0, answers.count());
	}

	@Test
	public void initReadsMetaDataAndChannelParamsAndInitsTheChannel() throws Exception {
		TestSupport.initGame();
		TestSupport.Answers<String> login = new TestSupport.Answers<String>();
		YW.getInstance().login(login);
		shadowOf(Looper.getMainLooper()).idle();

		org.json.JSONObject params = new org.json.JSONObject(login.successes.get(0));
		assertEquals("torvedor_appid", params.getString("appid"));
		assertEquals("guopan_channel", params.getString("channel_id"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingChannelParamsShowTheToastAndTheChannelStaysUninitialised() {
		Activity game = Robolectric.buildActivity(GameWithoutChannelInfo.class).setup().get();
		YW.getInstance().initSDK(game, "game_appkey");
		assertEquals("渠道参数读取出错！！！", ShadowToast.getTextOfLatestToast());

		TestSupport.Answers<String> login = new TestSupport.Answers<String>();
		YW.getInstance().login(login);
		assertEquals("[未知错误]", login.failures.toString());
	}

	@Test
	public void configTellsTheGameWhatTheChannelSupports() {
		TestSupport.initGame();
		Config config = YW.getInstance().getConfig();
		assertTrue(config.isSupportFloat());
		assertTrue(config.isSupportLogin());
		assertTrue(config.isSupportPay());
		assertFalse(config.isSupportSwitchAccount());
	}

	@Test
	public void debugLogPrintsOnlyWhenEnabled() {
		YW.getInstance().enableDebug(false);
		YWLog.d("hidden");
		YW.getInstance().enableDebug(true);
		YWLog.d("shown");
		assertFalse(middlewareLogs().contains("hidden"));
		assertTrue(middlewareLogs().contains("shown"));
	}

	@Test
	public void switchAccountAndActivityHooksDoNothingForThisChannel() {
		Activity game = TestSupport.initGame();
		YW yw = YW.getInstance();
		TestSupport.Answers<String> answers = new TestSupport.Answers<String>();
		yw.switchAccount(answers);
		yw.wxLoginCallBack(new Intent());
		yw.onActivityCreate(game);
		yw.onActivityResume();
		yw.onActivityPause();
		yw.onActivityReStart();
		yw.onActivityResult(1, Activity.RESULT_OK, new Intent());
		yw.onActivityStop();
		yw.onActivityDestroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, answers.count());
	}
}
