// Stand-in for OPPO's game-center SDK, a sign-in and billing service that is not rebuilt: called members only.
package com.nearme.game.sdk.common.model.biz;

/** The stand-in answers every purchase alike, so it keeps none of the order's details. */
public class PayInfo {
    public PayInfo(String orderId, String attach, int amount) { }

    public void setCallbackUrl(String callbackUrl) { }
    public void setProductName(String productName) { }
    public void setProductDesc(String productDesc) { }
    public void setShowCpSmsChannel(boolean showCpSmsChannel) { }
    public void setUseCachedChannel(boolean useCachedChannel) { }
}
