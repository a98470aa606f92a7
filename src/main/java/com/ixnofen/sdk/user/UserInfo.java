/*
 * Immutable account from a successful login check. JZGameManager builds it with optString, so a
 * missing field is an empty string, and sends userID and token with every later order and report.
 */
package com.ixnofen.sdk.user;

/**
 * The account that the JZ server verified.
 */
public class UserInfo {

    private final String userID;
    private final String userName;
    /**
     * Sent as "token" together with userID in each account-bound form.
     */
    private final String token;

    public UserInfo(String userID, String userName, String token) {
        this.userID = userID;
        this.userName = userName;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
