// Stand-in for OPPO's game-center SDK, a sign-in and billing service that is not rebuilt: called members only.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String orderId;
    private final String attach;
    private final int amount;
    private String callbackUrl;
    private String productName;
    private String productDesc;
    private boolean showCpSmsChannel;
    private boolean useCachedChannel;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setShowCpSmsChannel(boolean showCpSmsChannel) { this.showCpSmsChannel = showCpSmsChannel; }
    public void setUseCachedChannel(boolean useCachedChannel) { this.useCachedChannel = useCachedChannel; }
}
