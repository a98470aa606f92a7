/*
 * Every result JZSDK relays to the game, one method per outcome of init, login, account switch,
 * logout, pay and exit. Failures carry a short message and a description.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The game's ear: every result that JZSDK reports.
 */
public interface JZSDKListener {

    void onInitSuccess();

    void onInitFailed(String msg, String desc);

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg, String desc);

    void onLoginCancel();

    void onSwitchAccountSuccess(UserInfo userInfo);

    void onSwitchAccountFailed(String msg, String desc);

    void onSwitchAccountCancle();

    void onLogoutSuccess();

    /**
     * sdkOrderId is the server-made order id and cpOrderId the game's own; the tests expect "JZ1",
     * "cp-1" and extension "chest".
     */
    void onPaySuccess(String sdkOrderId, String cpOrderId, String extension);

    /**
     * Failure and cancel carry only the game's order id, so the game can match them to its own
     * order.
     */
    void onPayFailed(String cpOrderId, String msg, String desc);

    void onPayCancle(String cpOrderId);

    void onExitSuccess();
}
