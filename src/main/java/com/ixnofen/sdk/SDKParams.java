/*
 * String-to-string settings map the game fills with chained put calls before JZSDK.init. JZSDK and
 * SdkManager read it by key later.
 */
package com.ixnofen.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings for the SDK: "appID", "appkey", "orientation", "enableLog" and
 * "jzServerUrl" (the JZ server's address).
 */
public class SDKParams {

    private final Map<String, String> values = new HashMap<String, String>();

    /**
     * A later put with the same key replaces the value; returning this allows chaining.
     */
    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /**
     * null when the key was never put.
     */
    public String getString(String key) {
        return values.get(key);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
