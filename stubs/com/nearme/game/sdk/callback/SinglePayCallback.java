// Stand-in for OPPO's game-center SDK, a sign-in and billing service that is not rebuilt: called members only.
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback extends ApiCallback {
    void onCallCarrierPay(PayInfo payInfo, boolean isCallCarrierSuccess);
}
