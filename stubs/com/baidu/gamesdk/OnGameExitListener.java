// Stand-in for Baidu's game SDK (not the real SDK): see BDGameSDK.
package com.baidu.gamesdk;

public interface OnGameExitListener {

    void onGameExit();
}
