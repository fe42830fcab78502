/*
 * The example: does the game's part under Robolectric and prints each callback that the jobs give.
 * Run it with: mvn -q test -Dtest=PlatformExample
 */
package com.misarel.tsumtsum.platform;

import com.misarel.tsumtsum.platform.pay.OrderInfo;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformExample {

    @Test
    public void run() {
        GameCenterSDK.userName = "Ann";
        GameCenterSDK.age = "20";
        PlatformBridgeTest.Recorder recorder = PlatformBridgeTest.start();
        LoginPlatform login = PlatformBridge.loginPlatform;
        login.checkLogin();
        login.login();
        login.checkLogin();
        login.realname();
        login.getUserInfo();
        OrderInfo order = new OrderInfo();
        order.orderId = "order-1";
        order.amount = 600;
        order.productName = "600 coins";
        PlatformBridge.payPlatform.Pay(order);
        login.logout(recorder);
        recorder.calls.forEach(System.out::println);
    }
}
