/*
 * The start that the game calls: creates and inits the login and pay platforms, which the game
 * then calls through loginPlatform and payPlatform, and runs tasks on the game's GL thread.
 */
package com.misarel.tsumtsum.platform;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.misarel.tsumtsum.platform.pay.PayBase;

public class PlatformBridge {

    public static LoginPlatform loginPlatform;
    public static PayBase payPlatform;
    private static GLSurfaceView glView;

    public static void init(Activity activity, GLSurfaceView glView, PlatformBridgeCallback callback) {
        PlatformBridge.glView = glView;
        loginPlatform = new LoginPlatformForOppo();
        loginPlatform.init(activity, callback);
        payPlatform = new PayPlatform();
        payPlatform.init(activity, callback);
    }

    public static void runOnGLThread(Runnable task) {
        glView.queueEvent(task);
    }
}
