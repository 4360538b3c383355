package com.dratedex.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, player info and exit through the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		TestSupport.initGame();
	}

	private static JSONObject login() throws Exception {
		TestSupport.Answers<String> answers = new TestSupport.Answers<String>();
		YW.getInstance().login(answers);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(answers.failures.toString(), 1, answers.successes.size());
		return new JSONObject(answers.successes.get(0));
	}

	@Test
	public void loginHandsTheChannelTokenAndUidToTheGame() throws Exception {
		JSONObject params = login();
		assertEquals(GPApiFactory.getGPApi().getLoginToken(), params.getString("pToken"));
		assertEquals(GPApiFactory.getGPApi().getLoginUin(), params.getString("pUid"));
		assertEquals("sdkguopan", params.getString("sdk_channel"));
		assertNotEquals(params.getString("pUid"), login().getString("pUid"));
	}

	private static PlayerInfo player(String roleID, String serverID) {
		PlayerInfo info = new PlayerInfo();
		info.setRoleID(roleID);
		info.setRoleName("hero");
		info.setRoleLevel("12");
		info.setServerID(serverID);
		info.setServerName("s1");
		return info;
	}

	private static TestSupport.Answers<String> submit(PlayerInfo info) {
		TestSupport.Answers<String> answers = new TestSupport.Answers<String>();
		YW.getInstance().submitPlayerInfo(info, answers);
		shadowOf(Looper.getMainLooper()).idle();
		return answers;
	}

	@Test
	public void playerInfoAnswersAtOnceThenWithTheUploadResult() {
		TestSupport.Answers<String> answers = submit(player("role1", "7"));
		assertEquals(2, answers.successes.size());
		assertTrue(answers.failures.isEmpty());
	}

	@Test
	public void playerInfoUploadFailsWithoutRoleOrServerAndNullGetsOnlyTheFirstAnswer() {
		for (PlayerInfo info : new PlayerInfo[] { player("", "7"), player("role1", "") }) {
			TestSupport.Answers<String> answers = submit(info);
			assertEquals(1, answers.successes.size());
			assertEquals("[游戏信息提交失败]", answers.failures.toString());
		}
		assertEquals(1, submit(null).count());
	}

	@Test
	public void exitDirectlyCallsTheGamesStrategy() {
		final int[] exits = new int[1];
		YW.getInstance().setExitStrategy(new YW.IExitStrategy() {
			@Override
			public void onShowExitDialog() {
			}

			@Override
			public void onExitDirectly() {
				exits[0]++;
			}
		});
		YW.getInstance().tryExit(null);
		assertEquals(1, exits[0]);
	}
}
