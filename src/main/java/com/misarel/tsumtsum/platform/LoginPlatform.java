/*
 * The login side of a platform: keeps what init receives, the user info sent by getUserInfo, and
 * the login JSON that saveTokens writes to getTokenFilePath and readTokens reads back.
 */
package com.misarel.tsumtsum.platform;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class LoginPlatform {

    public interface LogoutListener {
        void onSetForced();
        void onConfirm();
    }

    protected Activity activity;
    protected PlatformBridgeCallback platformBridgeCallback;
    protected String platformName;
    protected JSONObject userInfo = new JSONObject();

    public abstract void init(Activity activity, PlatformBridgeCallback platformBridgeCallback);
    public abstract void login();
    public abstract void refreshToken();
    public abstract void logout(LogoutListener listener);
    public abstract void realname();
    public abstract void checkLogin();
    public abstract void getUserInfo();
    protected abstract String getTokenFilePath();

    protected void saveTokens(JSONObject tokens) {
        try (FileOutputStream out = new FileOutputStream(getTokenFilePath())) {
            out.write(tokens.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(platformName, e.toString());
        }
    }

    /** The saved login JSON, or null when none is saved or it can't be read. */
    protected JSONObject readTokens() {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(getTokenFilePath())), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    protected void addUserInfo(String key, String value) throws JSONException {
        userInfo.put(key, value);
    }
}
