/*
 * Each job through PlatformBridge as the game starts it, on the SDK stand-in in stubs/, then the
 * rules that the jobs rest on.
 */
package com.misarel.tsumtsum.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.misarel.tsumtsum.platform.pay.OrderInfo;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts fresh platforms through start, drives them as the game would, and checks the
 * callbacks recorded as text, either as a whole list or through the last entry. The static fields
 * of GameCenterSDK steer what the SDK answers, so setUp resets them before every test and some
 * tests change them partway through. The json helper parses the JSON argument back out of the last
 * recorded entry. PlatformExample reuses Recorder and start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    /** Records each callback as name(argument), and each task handed to the GL thread. */
    static class Recorder implements PlatformBridgeCallback, LoginPlatform.LogoutListener {
        /**
         * Entries keep the order the callbacks arrived in, and GL-thread hand-offs sit between
         * them as "queueEvent", so tests can compare the exact list.
         */
        final List<String> calls = new ArrayList<>();
        public void onLoginSuccess(String s) { calls.add("onLoginSuccess(" + s + ")"); }
        public void onLoginFail(int code) { calls.add("onLoginFail(" + code + ")"); }
        public void onCheckLogin(boolean b) { calls.add("onCheckLogin(" + b + ")"); }
        public void onRefreshToken(String s) { calls.add("onRefreshToken(" + s + ")"); }
        public void onRealnameCallback(String s) { calls.add("onRealnameCallback(" + s + ")"); }
        public void onGetUserInfo(String s) { calls.add("onGetUserInfo(" + s + ")"); }
        public void onPaySuccess(String s) { calls.add("onPaySuccess(" + s + ")"); }
        public void onPayCancel(String s) { calls.add("onPayCancel(" + s + ")"); }
        /**
         * The failure code arrives as a String, so a pay code such as 207 is recorded as
         * "onPayFail(207)".
         */
        public void onPayFail(String s) { calls.add("onPayFail(" + s + ")"); }
        public void onSetForced() { calls.add("onSetForced()"); }
        public void onConfirm() { calls.add("onConfirm()"); }
    }

    /** Starts the platforms as the game does, with a GL view whose queueEvent runs the task. */
    static Recorder start() {
        Recorder recorder = new Recorder();
        // setup() takes the activity through its lifecycle before init receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // queueEvent is overridden to record the hand-off and then run the task at once on the
        // calling thread, so the effects of runOnGLThread show up in calls straight away and in
        // order.
        PlatformBridge.init(activity, new GLSurfaceView(activity) {
            @Override
            public void queueEvent(Runnable task) {
                recorder.calls.add("queueEvent");
                task.run();
            }
        }, recorder);
        return recorder;
    }

    private Recorder recorder;

    @Before
    public void setUp() {
        // The SDK fields are static and outlive a test, so each one is set here. A tokenFailCode
        // or verifiedFailCode of 0 means that call succeeds.
        GameCenterSDK.userName = "Ann";
        GameCenterSDK.age = "20";
        GameCenterSDK.paid = false;
        GameCenterSDK.payFailMsg = "unpaid";
        GameCenterSDK.payFailCode = 1010;
        GameCenterSDK.tokenFailCode = 0;
        GameCenterSDK.verifiedFailCode = 0;
        recorder = start();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded.
     */
    private String last() {
        return recorder.calls.get(recorder.calls.size() - 1);
    }

    /** The JSON argument of the last callback, which must be the named one. */
    private JSONObject json(String callback) throws JSONException {
        String call = last();
        assertTrue(call, call.startsWith(callback + "("));
        // Strips "name(" and the closing ")". For example, "onGetUserInfo({"userName":"Ann"})"
        // gives substring(14, length - 1), which is {"userName":"Ann"}.
        return new JSONObject(call.substring(callback.length() + 1, call.length() - 1));
    }

    @Test
    public void loginReportsAndSavesTheIssuedTokens() throws Exception {
        PlatformBridge.loginPlatform.login();
        JSONObject login = json("onLoginSuccess");
        String[] issued = new String[1];
        // The SDK keeps the token and ssoid from the last doLogin, so asking again here returns
        // the same pair that login saw.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            public void onSuccess(String s) { issued[0] = s; }
            public void onFailure(String s, int i) { }
        });
        JSONObject tokens = new JSONObject(issued[0]);
        assertEquals(tokens.getString("ssoid"), login.getString("openId"));
        assertEquals(tokens.getString("token"), login.getString("accessToken"));
        assertTrue(login.getBoolean("isRealname"));
        assertTrue(login.getBoolean("isAdult"));
        assertEquals(20, login.getInt("age"));
        // readTokens must give back exactly the JSON that onLoginSuccess reported.
        assertEquals(login.toString(), PlatformBridge.loginPlatform.readTokens().toString());
    }

    @Test
    public void automaticLoginCheckNeedsASavedLogin() throws Exception {
        PlatformBridge.loginPlatform.checkLogin();
        assertEquals(List.of("onCheckLogin(false)"), recorder.calls);
        PlatformBridge.loginPlatform.login();
        String openId = json("onLoginSuccess").getString("openId");
        recorder.calls.clear();
        PlatformBridge.loginPlatform.checkLogin();
        // After a login, checkLogin must record onCheckLogin(true) as its second entry. Once that
        // entry is removed, the last one must be an onRefreshToken carrying the same openId.
        assertEquals("onCheckLogin(true)", recorder.calls.remove(1));
        assertEquals(openId, json("onRefreshToken").getString("openId"));
    }

    @Test
    public void sdkLoginFailure() {
        PlatformBridge.loginPlatform.login();
        // The login fails in three ways in turn: doLogin fails with code 1, doGetTokenAndSsoid
        // with 1, and doGetVerifiedInfo with 1013. Each must become onLoginFail(1000), and
        // checkLogin must report false even though the login before it succeeded.
        GameCenterSDK.userName = null;
        assertLoginAndCheckFail();
        GameCenterSDK.userName = "Ann";
        GameCenterSDK.tokenFailCode = 1;
        assertLoginAndCheckFail();
        GameCenterSDK.tokenFailCode = 0;
        GameCenterSDK.verifiedFailCode = 1013;
        assertLoginAndCheckFail();
    }

    private void assertLoginAndCheckFail() {
        recorder.calls.clear();
        PlatformBridge.loginPlatform.login();
        PlatformBridge.loginPlatform.checkLogin();
        assertEquals(List.of("onLoginFail(1000)", "onCheckLogin(false)"), recorder.calls);
    }

    @Test
    public void logoutConfirmsOnTheGlThread() {
        PlatformBridge.loginPlatform.logout(recorder);
        // onSetForced must come before the GL hand-off, and onConfirm must run inside it.
        assertEquals(List.of("onSetForced()", "queueEvent", "onConfirm()"), recorder.calls);
    }

    @Test
    public void realnameQuery() throws Exception {
        PlatformBridge.loginPlatform.login();
        PlatformBridge.loginPlatform.realname();
        JSONObject realname = json("onRealnameCallback");
        assertTrue(realname.getBoolean("isRealname"));
        assertTrue(realname.getBoolean("isAdult"));
        assertEquals(20, realname.getInt("age"));
    }

    @Test
    public void ageTextUnder18OrNotANumber() throws Exception {
        // The text "17" counts as real-name verified but not adult, and login and realname must
        // agree on this.
        GameCenterSDK.age = "17";
        for (JSONObject info : loginAndRealnameInfo()) {
            assertTrue(info.getBoolean("isRealname"));
            assertFalse(info.getBoolean("isAdult"));
            assertEquals(17, info.getInt("age"));
        }
        // Text that is not a number must give isRealname false and no age key in either result.
        GameCenterSDK.age = "none";
        for (JSONObject info : loginAndRealnameInfo()) {
            assertFalse(info.getBoolean("isRealname"));
            assertFalse(info.has("age"));
        }
    }

    private JSONObject[] loginAndRealnameInfo() throws JSONException {
        PlatformBridge.loginPlatform.login();
        JSONObject login = json("onLoginSuccess");
        PlatformBridge.loginPlatform.realname();
        return new JSONObject[] {login, json("onRealnameCallback")};
    }

    @Test
    public void userInfoOnlyAfterLogin() throws Exception {
        // Before any login, getUserInfo must record nothing at all.
        PlatformBridge.loginPlatform.getUserInfo();
        assertTrue(recorder.calls.isEmpty());
        PlatformBridge.loginPlatform.login();
        PlatformBridge.loginPlatform.getUserInfo();
        assertEquals("Ann", json("onGetUserInfo").getString("userName"));
    }

    @Test
    public void purchaseIsUnpaidUnlessTheSdkPays() {
        PlatformBridge.payPlatform.Pay(new OrderInfo());
        // This checks only for the exact text "onPaySuccess()", which is a success with an empty
        // result.
        assertFalse(recorder.calls.contains("onPaySuccess()"));
        GameCenterSDK.paid = true;
        PlatformBridge.payPlatform.Pay(new OrderInfo());
        assertEquals("onPaySuccess()", last());
    }

    @Test
    public void purchaseFailureCodes() {
        // Each row is the SDK code, the SDK message and the expected entry. Code 1010 gives 207
        // only with the 未实名 message, the same code with another message gives 201, code 1004 means
        // cancel, and any other code gives 201.
        Object[][] cases = {{1004, "取消", "onPayCancel()"}, {1010, "未实名", "onPayFail(207)"},
                {1010, "unpaid", "onPayFail(201)"}, {1, "error", "onPayFail(201)"}};
        for (Object[] c : cases) {
            // The casts are needed because the rows are Object[].
            GameCenterSDK.payFailCode = (int) c[0];
            GameCenterSDK.payFailMsg = (String) c[1];
            PlatformBridge.payPlatform.Pay(new OrderInfo());
            assertEquals(c[2], last());
        }
    }
}
