/*
 * Carries out single purchases through GameCenterSDK: Pay turns an OrderInfo into a PayInfo,
 * starts doSinglePay and maps the SDK result onto the bridge's success, cancel and fail callbacks.
 * GetOrderInfo, CompleteOrder and initPay do nothing here.
 */
package com.misarel.tsumtsum.platform;

import android.util.Log;

import com.misarel.tsumtsum.platform.pay.OrderInfo;
import com.misarel.tsumtsum.platform.pay.PayBase;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class PayPlatform extends PayBase {
	
	private PayInfo createPayInfo(OrderInfo orderInfo) {
		// Copies the order id, extra data, amount, callback URL and product texts; the SMS channel
		// is hidden and the cached channel is used.
		PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.extra, orderInfo.amount);
		payInfo.setCallbackUrl(orderInfo.url);
		payInfo.setProductName(orderInfo.productName);
		payInfo.setProductDesc(orderInfo.productDesc);
		payInfo.setShowCpSmsChannel(false);
		payInfo.setUseCachedChannel(true);
		return payInfo;
	}
	
	@Override
    public void Pay(OrderInfo orderInfo) {
		PayInfo payInfo = createPayInfo(orderInfo);
		GameCenterSDK.getInstance().doSinglePay(this.activity.getApplicationContext(), payInfo,
		        new SinglePayCallback() {
		            @Override
		            public void onSuccess(String resultMsg) {
						Log.i("OppoPaySuccess",resultMsg);
		            	// The SDK result message is only logged; the bridge always receives an
		            	// empty string.
		            	PayPlatform.this.platformBridgeCallback.onPaySuccess("");
		            }
		            @Override
		            public void onFailure(String resultMsg, int resultCode) {
						Log.i("OppoPayFail",resultMsg + " Code:" + resultCode);
						// 1004 maps to cancel; 1010 maps to fail code 207 when the message
						// contains "实名" and to 201 otherwise; every other code maps to 201.
						if(resultCode == 1004){
							PayPlatform.this.platformBridgeCallback.onPayCancel("");
						}else if(resultCode == 1010){
							if(resultMsg.contains("实名")){
								PayPlatform.this.platformBridgeCallback.onPayFail(PayPlatform.this.getFailCodeStr(207));
							}else{
								PayPlatform.this.platformBridgeCallback.onPayFail(PayPlatform.this.getFailCodeStr(201));
							}
						}else{
							PayPlatform.this.platformBridgeCallback.onPayFail(PayPlatform.this.getFailCodeStr(201));
						}
		            }
		            @Override
		            public void onCallCarrierPay(PayInfo orderInfo, boolean isCallCarrierSuccess) { 
		            	// Carrier-pay results are ignored and reach no bridge callback.
		            	return;
		            }
		        });
	}
	
	@Override
    public void GetOrderInfo(String url) {
		return;
	}
	
	@Override
    public void CompleteOrder(String orderInfo) {
		return;
	}

	@Override
	public void initPay() {
		
	}
}
