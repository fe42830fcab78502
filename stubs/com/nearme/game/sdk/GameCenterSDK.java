// Stand-in for OPPO's game-center SDK, a sign-in and billing service that is not rebuilt: called members only, answering at once.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class GameCenterSDK {

    /** The player who signs in, and the verified age as the SDK's text; null userName: no player. */
    public static String userName;
    public static String age;
    /** What doSinglePay answers: unpaid, unless code in src/test sets paid. */
    public static boolean paid;
    public static String payFailMsg = "unpaid";
    public static int payFailCode = 1010;
    /** When not 0, doGetTokenAndSsoid or doGetVerifiedInfo fails with it, as the server would. */
    public static int tokenFailCode;
    public static int verifiedFailCode;

    private static GameCenterSDK instance;
    private String ssoid;
    private String token;

    public static void init(String appKey, Context context) {
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        if (userName == null) {
            callback.onFailure("no player", 1);
            return;
        }
        ssoid = Integer.toHexString(userName.hashCode());
        token = UUID.randomUUID().toString();
        callback.onSuccess("login");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null || tokenFailCode != 0) {
            callback.onFailure("no token", token == null ? 1 : tokenFailCode);
            return;
        }
        callback.onSuccess(new JSONObject(Map.of("token", token, "ssoid", ssoid)).toString());
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (token == null || verifiedFailCode != 0) {
            callback.onFailure("no verified info", token == null ? 1 : verifiedFailCode);
        } else {
            callback.onSuccess(age);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token != null && token.equals(param.token) && ssoid.equals(param.ssoid)) {
            callback.onSuccess(new JSONObject(Map.of("userName", userName)).toString());
        } else {
            callback.onFailure("unknown token", 1);
        }
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        if (paid) {
            callback.onSuccess("paid");
        } else {
            callback.onFailure(payFailMsg, payFailCode);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
