/*
 * The pay side of a platform: init keeps the activity and callback, then calls initPay.
 */
package com.misarel.tsumtsum.platform.pay;

import android.app.Activity;

import com.misarel.tsumtsum.platform.PlatformBridgeCallback;

public abstract class PayBase {

	protected Activity activity;
	protected PlatformBridgeCallback platformBridgeCallback;

	public void init(Activity activity, PlatformBridgeCallback platformBridgeCallback) {
		this.activity = activity;
		this.platformBridgeCallback = platformBridgeCallback;
		initPay();
	}

	public abstract void Pay(OrderInfo orderInfo);
	public abstract void GetOrderInfo(String url);
	public abstract void CompleteOrder(String orderInfo);
	public abstract void initPay();

	protected String getFailCodeStr(int code) {
		return String.valueOf(code);
	}
}
