/*
 * Bridges the game's login, logout, real-name and user-info requests to GameCenterSDK and reports
 * each result through platformBridgeCallback. login and checkLogin both go through doLogin, which
 * chains SDK login, the token-and-ssoid request and a verified-info request before notifyLogin
 * builds the login JSON, stores it with saveTokens and reports it. The isAuto flag carried through
 * that chain chooses the callbacks: onCheckLogin or onRefreshToken for automatic checks,
 * onLoginSuccess or onLoginFail for manual login. The token and ssoid fields are filled only by
 * notifyLogin, so getUserInfo needs a completed login first.
 */
package com.misarel.tsumtsum.platform;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用Oppo的SDK接口
 *
 */

public class LoginPlatformForOppo extends LoginPlatform{

    /**
     * Set only by notifyLogin from the SDK's token response; null until a login completes, and
     * passed with ssoid to getUserInfo.
     */
    private String token;
    private String ssoid;

    @Override
    public void init(Activity activity, PlatformBridgeCallback platformBridgeCallback) {
        final String appKey = "YOUR_OPPO_APP_KEY";

        this.activity = activity;
        this.platformBridgeCallback = platformBridgeCallback;
        this.platformName = "Oppo";
        GameCenterSDK.init(appKey, activity);
    }

    @Override
    public void login() {
        // Manual login: SDK failures here go to onLoginFail rather than onCheckLogin.
        doLogin(false);
    }

    @Override
    public void refreshToken() {

    }

    @Override
    public void logout(final LogoutListener listener) {
        // onSetForced runs at once, before the SDK exit flow; onConfirm runs only if the SDK
        // reports exitGame, and it is posted to the GL thread so the listener does not run on the
        // SDK's callback thread.
        listener.onSetForced();
        GameCenterSDK.getInstance().onExit(this.activity, new GameExitCallback(){
            @Override
            public void exitGame() {
                //退出Oppo，结束游戏
                PlatformBridge.runOnGLThread(new Runnable(){
                    @Override
                    public void run(){
                        listener.onConfirm();
                    }
                });
            }
        });
    }

    @Override
    public void realname() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject retJsonObj;
                String retJsonStr;
                try {
                    retJsonObj = new JSONObject();
                    retJsonObj.put("isSupportRealname", true);
                    retJsonObj.put("isRealNameInterfaceEnabled", true);
                    try {
                        // The SDK result is read as an age; for "20" this gives isRealname true,
                        // isAdult true, age 20, for "17" isAdult false, and a non-numeric result
                        // lands in the catch with isRealname false.
                        int age = Integer.parseInt(result);
                        retJsonObj.put("isRealname", true);
                        retJsonObj.put("isAdult", age >= 18);
                        retJsonObj.put("age", age);
                    }catch(Exception e) {
                        Log.e(platformName, e.toString());
                        retJsonObj.put("isRealname", false);
                    }
                    retJsonStr = retJsonObj.toString();
                }catch (JSONException e) {
                    Log.e(platformName, e.toString());
                    // If building the JSON fails, the method returns and the bridge gets no
                    // real-name callback.
                    return;
                }
                LoginPlatformForOppo.this.platformBridgeCallback.onRealnameCallback(retJsonStr);
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Failure codes are only logged; the bridge receives no callback on failure.
                if (resultCode == 1012) {
                    Log.i(LoginPlatformForOppo.this.platformName, "Realname Failure resultCode " + resultCode);
                }
                else if(resultCode == 1013){
                    Log.e(LoginPlatformForOppo.this.platformName, "Realname Failure resultCode " + resultCode);
                }
            }
        });
    }

    @Override
	public void checkLogin() {
        // The stored file is read only to check for an openId; a fresh SDK login with isAuto true
        // is then done rather than reusing the saved token.
        JSONObject js = readTokens();
        if(js == null || !js.has("openId")){
            platformBridgeCallback.onCheckLogin(false);
        }else{
            doLogin(true);
        }
	}

    @Override
    public void getUserInfo() {
        // Uses the token and ssoid saved by the last notifyLogin.
        ReqUserInfoParam param = new ReqUserInfoParam(token, ssoid);
        GameCenterSDK.getInstance().doGetUserInfo(param, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject resultJson = new JSONObject(result);
                    String userName =  resultJson.getString("userName");
                    addUserInfo("userName",userName);

                    // The whole inherited userInfo object is sent, including any fields added
                    // earlier.
                    platformBridgeCallback.onGetUserInfo(userInfo.toString());
                }catch(Exception e){
                    // Bad JSON or a missing userName is only logged, so no onGetUserInfo call is
                    // made.
                    Log.i("userInfoException==", e.toString());
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });

    }

    @Override
    protected String getTokenFilePath() {
        // The path is the files directory and the file name joined by plain string concatenation;
        // saveTokens and readTokens depend on it.
        return this.activity.getFilesDir() + "oppoToken.ds";
    }

    private void doLogin(final boolean isAuto){
        GameCenterSDK.getInstance().doLogin(this.activity, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // SDK login alone is not enough; the token and ssoid must be fetched next.
                requestTokenAndSsoid(isAuto);
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                if(isAuto){
                    platformBridgeCallback.onCheckLogin(false);
                }else {
                    platformBridgeCallback.onLoginFail(1000);
                }
            }
        });
    }

    private void requestTokenAndSsoid(final boolean isAuto){
        // The success string is JSON holding "ssoid" and "token", parsed later in notifyLogin.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                realNameAfterLogin(result, isAuto);
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.e(platformName, "Login Fail, retCode:" + resultCode);
                if(isAuto){
                    platformBridgeCallback.onCheckLogin(false);
                }else {
                    platformBridgeCallback.onLoginFail(1000);
                }
            }
        });
    }

    private void realNameAfterLogin(final String tokenAndSsoidMsg, final boolean isAuto){
        // Login is reported only after this verified-info request succeeds; if it fails, the login
        // or check is reported as failed.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                notifyLogin(tokenAndSsoidMsg, isAuto, result);
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                if (resultCode == 1012) {
                    Log.i(LoginPlatformForOppo.this.platformName, "Realname Failure resultCode " + resultCode);
                }
                else if(resultCode == 1013){
                    Log.e(LoginPlatformForOppo.this.platformName, "Realname Failure resultCode " + resultCode);
                }
                if(isAuto){
                    platformBridgeCallback.onCheckLogin(false);
                }else {
                    platformBridgeCallback.onLoginFail(1000);
                }
            }
        });
    }

    private void notifyLogin(final String tokenAndSsoid, boolean isAuto, String isRealnameStr){
        String loginInfoStr;
        try {
            // A response missing ssoid or token throws JSONException and is reported as a failed
            // login or check.
            JSONObject json = new JSONObject(tokenAndSsoid);
            this.ssoid = json.getString("ssoid");
            this.token = json.getString("token");
            JSONObject loginInfo = new JSONObject();
            loginInfo.put("openId",ssoid);
            loginInfo.put("accessToken",token);
            loginInfo.put("isSupportRealname", true);
            loginInfo.put("isRealNameInterfaceEnabled", true);
            try {
                int age = Integer.parseInt(isRealnameStr);
                loginInfo.put("isRealname", true);
                // Same age parsing as realname, so the login JSON carries the same real-name
                // fields.
                loginInfo.put("isAdult", age >= 18);
                loginInfo.put("age", age);
            }catch(Exception e) {
                Log.e(platformName, e.toString());
                loginInfo.put("isRealname", false);
            }
            loginInfoStr = loginInfo.toString();
            // Saving the JSON with openId is what lets a later checkLogin proceed to an automatic
            // login.
            saveTokens(loginInfo);

        }catch (JSONException e) {
            Log.e(platformName, e.toString());
            if(isAuto){
                platformBridgeCallback.onCheckLogin(false);
            }else {
                platformBridgeCallback.onLoginFail(1000);
            }
            return;
        }
        if(isAuto){
            // On the automatic path the refreshed login JSON is sent before onCheckLogin(true).
            platformBridgeCallback.onRefreshToken(loginInfoStr);
            platformBridgeCallback.onCheckLogin(true);
        }else{
            platformBridgeCallback.onLoginSuccess(loginInfoStr);
        }
    }
}
