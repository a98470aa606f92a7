/*
 * Login-check result type; JZGameManager posts both calls to the Activity's UI thread.
 */
package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The JZ server's answer to a login check, heard on the main thread.
 */
public interface AuthLoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(int code, Throwable t);
}
