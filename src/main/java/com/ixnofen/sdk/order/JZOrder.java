/*
 * Immutable order the server created. SdkManager.createOrder fills it with optString, so a field
 * missing from the answer is an empty string, never null.
 */
package com.ixnofen.sdk.order;

/**
 * An order that the JZ server created: its own id, the game's id and the channel's pay data.
 */
public class JZOrder {

    private final String sdk_orderid;
    private final String cp_orderid;
    private final String extension;

    public JZOrder(String sdk_orderid, String cp_orderid, String extension) {
        this.sdk_orderid = sdk_orderid;
        this.cp_orderid = cp_orderid;
        this.extension = extension;
    }

    public String getSdk_orderid() {
        return sdk_orderid;
    }

    public String getCp_orderid() {
        return cp_orderid;
    }

    public String getExtension() {
        return extension;
    }
}
