/*
 * One order as the game hands it to PayBase.Pay.
 */
package com.misarel.tsumtsum.platform.pay;

public class OrderInfo {
	public String orderId;
	public String extra;
	public String url;
	public String productName;
	public String productDesc;
	public int amount;
}
