/*
 * Drives MainActivity and extra ChannelApi instances under Robolectric against the MetaApi
 * platform classes and a local OrderServer. It checks init, queued login, account switching, the
 * exit dialog, order ids and pay. Results are read from captured logs, shown dialogs, QxUser and
 * the channel's public fields. The main looper only moves when a test idles it.
 */
package com.evvanor.channel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.brilalix.gowan.MainActivity;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.CommonSdkClientConfigInfo;
import com.evvanor.common.model.GoodCommentInfo;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.view.GoodCommentDialog;
import com.evvanor.server.OrderServer;
import com.evvanor.utils.httpdns.ResultInfo;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {

    /** What a channel created by a test tells the game. */
    static class Listener implements QxSDK.QxSDKListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onInitSuccess() {
            calls.add("init");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            calls.add("init failed " + code + " " + msg);
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            calls.add(code + " " + msg);
        }

        @Override
        public void onLogout() {
            calls.add("logout");
        }
    }

    /**
     * JUnit makes a fresh test instance per method, so each test builds its own MainActivity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        // setup runs create, start and resume, so onCreate's init and the login after it have
        // already happened on return.
        return controller.setup().get();
    }

    private static boolean logged(String text) {
        // Substring match over every log line captured so far, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void idleFor(int seconds) {
        // Moves the paused main looper's clock forward, running the messages that fall due, such
        // as a queued login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void getMetaMsgCutsTheGowanPrefixOnly() {
        // Both values come from the test app's manifest meta-data and must come back exactly as
        // written there.
        assertEquals("5f34aa61a8437b05", ChannelApi.getMetaMsg(RuntimeEnvironment.getApplication(), "appkey_bj233"));
        assertEquals("http://127.0.0.1:18233/order", ChannelApi.getMetaMsg(RuntimeEnvironment.getApplication(), "order_url"));
    }

    @Test
    public void startInitialisesLogsInAndShowsThePrompt() {
        // Zero for both makes the rating prompt show at once on login, so the dialog can be
        // checked right after start.
        GoodCommentInfo.getInstance().setDisplay_times(0);
        GoodCommentInfo.getInstance().setDisplay_node(0);
        MainActivity activity = start();

        assertEquals("1001", CommonSdkClientConfigInfo.getInstance().getGameId());
        assertTrue(logged("初始化成功! AppKey: 5f34aa61a8437b05"));
        String uid = activity.channel.getUserId();
        assertTrue(uid.startsWith("guest"));
        assertTrue(logged("RealNameResult{uid=" + uid));
        // The latest dialog is the rating prompt, which QxSDK starts on login success.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoodCommentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void initWithoutApplicationTellsTheGameAndLoginKeepsWaiting() {
        MainActivity activity = start();
        Listener listener = new Listener();
        ChannelApi channel = new ChannelApi();
        // This channel never got applicationOnCreate, so init fails with INIT_NO_APPLICATION.
        channel.init(activity, new QxInitParams(), listener, new QxSDK(activity));
        channel.login(activity);
        // Five seconds of looper time pass, yet message 1000 stays queued: login keeps waiting
        // while init has not succeeded.
        idleFor(5);

        assertTrue(logged("初始化失败! code: " + MetaApi.INIT_NO_APPLICATION));
        assertEquals(List.of("init failed " + MetaApi.INIT_NO_APPLICATION + " application is null"), listener.calls);
        assertTrue(channel.mHandler.hasMessages(1000));
    }

    @Test
    public void loginBeforeInitRunsASecondAfterInit() {
        MainActivity activity = start();
        String firstUser = QxUser.getInstance().userId;
        Listener listener = new Listener();
        ChannelApi channel = new ChannelApi();
        // Login called before init is queued, not run.
        channel.applicationOnCreate(activity.getApplication());
        channel.login(activity);
        channel.init(activity, new QxInitParams(), listener, new QxSDK(activity));
        // Idling without moving the clock delivers init success but not the queued login, so
        // QxUser still holds the user from start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init"), listener.calls);
        assertEquals(firstUser, QxUser.getInstance().userId);

        // One more second runs message 1000; the login gives a new uid and leaves no message
        // behind.
        idleFor(1);
        assertNotEquals(firstUser, QxUser.getInstance().userId);
        assertFalse(channel.mHandler.hasMessages(1000));
    }

    @Test
    public void loginFailureReachesTheGame() {
        MainActivity activity = start();
        // With no account, login fails with LOGIN_NO_ACCOUNT, and MainActivity's onLoginFailed
        // logs the code and message.
        MetaApi.switchAccount(null);
        activity.channel.login(activity);

        assertTrue(logged("onLoginFailed: " + MetaApi.LOGIN_NO_ACCOUNT + " 登录失败"));
    }

    @Test
    public void accountSwitchLogsInAgainUntilDestroy() {
        MainActivity activity = start();
        // A switch makes the channel log in again at once, so getUserId returns the new uid
        // without idling.
        MetaApi.switchAccount(new UserInfo("u2", "s2", "second"));
        assertEquals("u2", activity.channel.getUserId());

        // After destroy the channel no longer follows switches, so QxUser keeps u2.
        controller.destroy();
        MetaApi.switchAccount(new UserInfo("u3", "s3", "third"));
        assertEquals("u2", QxUser.getInstance().userId);
    }

    @Test
    public void backShowsOneExitDialogAndContinueClosesIt() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The count is kept to show that repeated back presses add no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());

        activity.onBackPressed();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The positive button continues the game: it closes the dialog, and the next back press
        // opens a fresh one, so the count grows by exactly one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Fixed order with amount 600; only des varies, so a test can check the pName fallback.
     */
    private static QxOrder order(String des) {
        QxOrder order = new QxOrder();
        order.setCpOrderId("cp-7");
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setDes(des);
        order.setAmount(600);
        return order;
    }

    /**
     * The answer arrives on HttpsRequest's own thread, so the latch waits up to ten seconds, and
     * the one-element array carries the result out of the lambda.
     */
    private static ResultInfo requestOrderId(ChannelApi channel, MainActivity activity, QxOrder order) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ResultInfo[] answer = new ResultInfo[1];
        channel.getOrderId(order, activity, result -> {
            answer[0] = result;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    @Test
    public void orderIdSendsTheOrderAndStoresTheAnswer() throws Exception {
        MainActivity activity = start();
        // Signs in a known account, so the request's cpUid and cpSid can be checked on the server.
        MetaApi.switchAccount(new UserInfo("buyer", "buyer-session", "Buyer"));
        // Listens on the same order_url that QxSDK posts to; it is stopped in finally, so the port
        // is free for the next test.
        OrderServer server = new OrderServer(ChannelApi.getMetaMsg(activity, "order_url"));
        try {
            ChannelApi channel = activity.channel;
            ResultInfo result = requestOrderId(channel, activity, order("a pile of gems"));
            // ext arrives as JSON text inside the answer, so it is parsed twice.
            JSONObject ext = new JSONObject(new JSONObject(result.data).getString("ext"));
            assertEquals(ext.getString("custom_callback_info"), channel.custom_callback_info);
            assertEquals(ext.getLong("trade_time"), channel.trade_time);
            assertEquals(ext.getInt("valid_time"), channel.valid_time);
            assertEquals(ext.toString(), channel.sign);
            assertTrue(ext.getString("notify_url").startsWith("http://127.0.0.1:18233/"));

            // The server keeps each request under the order id it issued, which the channel stored
            // as custom_callback_info.
            JSONObject sent = server.order(channel.custom_callback_info);
            assertEquals("buyer", sent.getString("cpUid"));
            assertEquals("buyer-session", sent.getString("cpSid"));
            assertEquals("gem60", sent.getString("pCode"));
            assertEquals("a pile of gems", sent.getString("pName"));
            // pCount goes out as the string "1" and type as the number 1; assertEquals on get
            // checks both type and value.
            assertEquals("1", sent.get("pCount"));
            assertEquals(1, sent.get("type"));

            // An empty des makes the channel send productName as pName.
            requestOrderId(channel, activity, order(""));
            assertEquals("60 gems", server.order(channel.custom_callback_info).getString("pName"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void orderIdBeforeLoginIsRefusedAndStillCallsBack() throws Exception {
        MainActivity activity = start();
        // A fresh channel that has never logged in sends no cpUid, so the server answers 400 with
        // refused text.
        ChannelApi channel = new ChannelApi();
        channel.applicationOnCreate(activity.getApplication());
        channel.init(activity, new QxInitParams(), new Listener(), new QxSDK(activity));
        OrderServer server = new OrderServer(ChannelApi.getMetaMsg(activity, "order_url"));
        try {
            ResultInfo result = requestOrderId(channel, activity, order("a pile of gems"));
            // HttpsRequest reads that refusal from the error stream and still calls back; the
            // channel stores nothing, leaving null and 0.
            assertTrue(result.data.startsWith("refused"));
            assertNull(channel.custom_callback_info);
            assertNull(channel.sign);
            assertEquals(0, channel.trade_time);
            assertEquals(0, channel.valid_time);
        } finally {
            server.stop();
        }
    }

    @Test
    public void payChargesTheOrderAndLogsTheOutcome() {
        MainActivity activity = start();
        QxOrder order = order("a pile of gems");
        order.setOrderId("QX42");
        activity.channel.pay(activity, order);
        // cpExtra joins the game id and orderId with ||: 1001 and QX42 give 1001||QX42.
        assertTrue(logged("pay PayInfo{cpOrderId=cp-7, productCode=gem60, productName=60 gems, price=600, productCount=1, cpExtra=1001||QX42}"));
        // The platform starts unpaid, so the first pay logs failure with PAY_UNPAID and no
        // success.
        assertTrue(logged("支付失败" + MetaApi.PAY_UNPAID));
        assertFalse(logged("支付成功"));

        MetaApi.setPaid(true);
        activity.channel.pay(activity, order);
        assertTrue(logged("支付成功"));
    }
}
