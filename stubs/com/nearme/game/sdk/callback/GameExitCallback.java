// Stand-in for OPPO's game-center SDK, a sign-in and billing service that is not rebuilt: called members only.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
