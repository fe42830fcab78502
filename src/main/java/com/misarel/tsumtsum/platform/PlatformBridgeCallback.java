/*
 * What the game hands PlatformBridge.init: the platforms report each job's result through it.
 */
package com.misarel.tsumtsum.platform;

public interface PlatformBridgeCallback {
    void onLoginSuccess(String loginInfo);
    void onLoginFail(int code);
    void onCheckLogin(boolean isLogin);
    void onRefreshToken(String loginInfo);
    void onRealnameCallback(String realnameInfo);
    void onGetUserInfo(String userInfo);
    void onPaySuccess(String result);
    void onPayCancel(String result);
    void onPayFail(String failCode);
}
