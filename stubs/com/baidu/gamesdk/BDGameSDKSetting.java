// Stand-in for Baidu's game SDK (not the real SDK): see BDGameSDK.
package com.baidu.gamesdk;

public class BDGameSDKSetting {

    public enum Orientation { PORTRAIT }

    public enum Domain { DEBUG, RELEASE }

    int appID;
    String appKey;
    Orientation orientation;
    Domain domain;

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }
}
