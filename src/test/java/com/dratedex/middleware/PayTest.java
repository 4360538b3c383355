package com.dratedex.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayOrderServer;

/** Pay through the order server and the channel payment. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private PayOrderServer server;
	private String uid;

	@Before
	public void setUp() throws Exception {
		server = new PayOrderServer(0);
		System.setProperty("yw.pay.url", server.getOrderUrl());
		TestSupport.freshProcess();
		TestSupport.initGame();
		TestSupport.Answers<String> login = new TestSupport.Answers<String>();
		YW.getInstance().login(login);
		shadowOf(Looper.getMainLooper()).idle();
		uid = new JSONObject(login.successes.get(0)).getString("pUid");
	}

	@After
	public void tearDown() {
		System.clearProperty("yw.pay.url");
		server.stop();
	}

	private static TestSupport.Answers<Null> pay(String money, String desc) throws Exception {
		Order order = new Order();
		order.setProductName("60 元宝 & more");
		order.setProductDesc(desc);
		order.setMoney(money);
		final TestSupport.Answers<Null> answers = new TestSupport.Answers<Null>();
		YW.getInstance().pay(order, answers);
		TestSupport.idleUntil(() -> answers.count() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return answers;
	}

	@Test
	public void payGetsTheOrderAndHandsItToTheChannelPayment() throws Exception {
		GPApi channel = GPApiFactory.getGPApi();
		channel.setNextPayResult(0);
		TestSupport.Answers<Null> answers = pay("600", "");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		assertEquals(1, answers.successes.size());

		GPSDKGamePayment payment = channel.getLastPayment();
		assertEquals(6.0f, payment.mItemPrice, 0f);
		assertEquals(6.0f, payment.mItemOrigPrice, 0f);
		assertEquals("60 元宝 & more", payment.mItemName);
		assertEquals("暂无描述", payment.mPaymentDes);
		assertEquals("torvedor_appid|" + uid + "|600", payment.mReserved);
		assertFalse(payment.mSerialNumber.isEmpty());
	}

	@Test
	public void channelResultCodesGiveTheGamesAnswer() throws Exception {
		int[] codes = { 7, GPApi.PAY_UNPAID, 3 };
		String[] expected = { "success", "[支付取消]", "[登录已失效]" };
		for (int i = 0; i < codes.length; i++) {
			GPApiFactory.getGPApi().setNextPayResult(codes[i]);
			TestSupport.Answers<Null> answers = pay("100", "gems");
			assertEquals(expected[i], answers.successes.size() == 1 ? "success" : answers.failures.toString());
			assertEquals("gems", GPApiFactory.getGPApi().getLastPayment().mPaymentDes);
		}
	}

	@Test
	public void unreadableOrNoReplyShowsTheToastAndAnswersNothing() throws Exception {
		assertEquals(0, pay("6.5", "").count());
		assertEquals("服务器繁忙，请重试", ShadowToast.getTextOfLatestToast());

		server.stop();
		ShadowToast.reset();
		assertEquals(0, pay("600", "").count());
		assertEquals("服务器繁忙，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(GPApiFactory.getGPApi().getLastPayment());
	}
}
